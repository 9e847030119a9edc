/*
 * Shows the launch screen and hands off to whichever screen StartViewModel picks. Each onResume
 * forwards any intent extras to the view model and schedules a delayed message that calls
 * openFirstScreen. onPause cancels that message, so navigation starts only after the screen stays
 * resumed for the whole delay. The view model answers through the LiveData observed in
 * subscribeToViewModel, and each navigation helper opens its target and finishes this activity.
 * initView sets the powered-by branding from flavour string resources.
 */
package ru.velrefen.app.screens.newregistration.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.login.login.LoginActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.onboarding.OnBoardingActivity
import ru.velrefen.app.screens.newregistration.phone.PhoneActivity
import ru.velrefen.app.screens.newregistration.pincode.inputpincode.InputPinCodeActivity
import ru.velrefen.app.screens.newregistration.reregistration.ReRegistrationActivity
import ru.velrefen.utils.isCommonAuth
import ru.velrefen.utils.isMoeAuth

class StartActivity : BaseActivity() {

    companion object {

        const val PAUSE_MSG = 19191

        /**
         * NEW_TASK with CLEAR_TASK removes the existing task's activities, so this screen starts
         * as the root of a fresh task.
         */
        fun open(context: Context) {
            context.run {
                Intent(this, StartActivity::class.java).run {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(this)
                }
            }
        }

    }

    override val viewModel by viewModels<StartViewModel>()

    private var pauseHandler: Handler? = null

    override fun setContentView() {
        setContentView(R.layout.activity_start)
    }

    override fun initView() {
        // The branding is visible unless the flavour_domestiq string equals "expert".
        if ("expert" != App.getContext().getString(R.string.flavour_domestiq)) {
            initPoweredView(true)
        } else {
            initPoweredView(false)
        }
        // The layout may not contain this view, so the lookup is null-safe.
        findViewById<View?>(R.id.powered_layout)?.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example")))
        }
    }

    override fun onResume() {
        super.onResume()
        // The extras are forwarded on every resume, so the view model receives them again after
        // returning to the screen.
        intent.extras?.let {
            viewModel.setBundleFromNotification(it)
        }
        // openFirstScreen runs 1200 ms after each resume on the main looper, unless the screen
        // pauses first; returning true marks the message handled.
        pauseHandler = Handler(
            mainLooper,
            Handler.Callback { msg ->
                if (msg.what == PAUSE_MSG) {
                    viewModel.openFirstScreen()
                }
                true
            }
        ).apply { sendEmptyMessageDelayed(PAUSE_MSG, 1200) }
    }

    override fun onPause() {
        // Removing the pending message stops navigation while the screen is paused. The next
        // resume schedules the full 1200 ms again.
        pauseHandler?.removeMessages(PAUSE_MSG)
        super.onPause()
    }

    override fun subscribeToViewModel() {
        viewModel.onPhoneActivity.observe(this) {
            onPhoneActivity()
        }
        viewModel.navigateToPinCode.observe(this) {
            onInputPinCodeActivity()
        }
        viewModel.navigateToInputPhone.observe(this) {
            // This route and errorFindUser lead to the same place: the login screen when neither
            // auth mode is on, otherwise the phone screen.
            if (!isMoeAuth && !isCommonAuth) {
                onLoginScreen()
            } else {
                onPhoneActivity()
            }
        }
        viewModel.navigateToMainScreen.observe(this) {
            onMainActivity()
        }
        viewModel.navigateToDemonstration.observe(this) {
            onOnBoardingScreen()
        }
        viewModel.errorFindUser.observe(this) {
            if (!isMoeAuth && !isCommonAuth) {
                onLoginScreen()
            } else {
                onPhoneActivity()
            }
        }
        // A null token is ignored, so the screen stays open.
        viewModel.navigateToReregistration.observe(this) { token ->
            token?.let { onReRegistrationActivity(it) }
        }
    }

    private fun initPoweredView(visible: Boolean) {
        val textPowered = findViewById<TextView?>(R.id.text_powered)
        val imagePowered = findViewById<ImageView?>(R.id.image_powered)
        // The text and logo are filled in only when both views exist.
        if (textPowered != null && imagePowered != null) {
            textPowered.text = App.getContext().getString(R.string.powered)
            imagePowered.setImageResource(R.drawable.ic_velrefen_base_logo)
            textPowered.isAllCaps = true
        }
        // When the flavour_moe string equals "expert", visibility is left as the layout defines it
        // and the visible argument has no effect.
        if ("expert" != App.getContext().getString(R.string.flavour_moe)) {
            textPowered?.visibility = if (visible) View.VISIBLE else View.GONE
            imagePowered?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun onInputPinCodeActivity() {
        // The notification bundle is forwarded here and to the main screen only.
        InputPinCodeActivity.open(this, viewModel.getNotificationBundle())
        // Finishing here keeps the start screen out of the back stack, and every helper below does
        // the same.
        finish()
    }

    private fun onOnBoardingScreen() {
        OnBoardingActivity.open(this)
        finish()
    }

    private fun onPhoneActivity() {
        PhoneActivity.open(this, false)
        finish()
    }

    private fun onLoginScreen() {
        LoginActivity.open(this)
        finish()
    }

    private fun onMainActivity() {
        MainActivity.openWithoutAnimation(this, viewModel.getNotificationBundle())
        finish()
    }

    private fun onReRegistrationActivity(token: String) {
        ReRegistrationActivity.open(this, token)
        finish()
    }

}
