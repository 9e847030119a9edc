/*
 * Unlocks the app with the stored PIN. Each edit is watched until the field holds exactly
 * SetPinCodeActivity.PIN_LENGTH characters, and then InputCodeViewModel checks the code. Its
 * events open the main screen, report a wrong PIN, or restart from StartActivity after a reset.
 */
package ru.velrefen.app.screens.newregistration.pincode.inputpincode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.main.MainActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.SetPinCodeActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivityInputPinCodeBinding

class InputPinCodeActivity : BaseActivity() {
    private lateinit var binding: ActivityInputPinCodeBinding
    override val viewModel: InputCodeViewModel by viewModels()

    override fun setContentView() {
        binding = ActivityInputPinCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.pinCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // With PIN_LENGTH 4, only the fourth digit fires a check; clearing the field after
                // an error gives length 0 and fires nothing.
                if (s?.length == SetPinCodeActivity.PIN_LENGTH) {
                    // Hides the previous error as soon as a new full PIN is tried.
                    binding.errorPin.visibility = View.INVISIBLE
                    viewModel.checkCode(s.toString())
                }
            }
        })
        binding.resetButton.setOnClickListener { viewModel.reset() }
    }

    override fun subscribeToViewModel() {
        // The notification extras StartActivity passed on go to the main screen.
        viewModel.startMain.observe(this) {
            MainActivity.openWithoutAnimation(this, intent.getBundleExtra(NOTIFICATION_BUNDLE))
            finish()
        }
        viewModel.errorPin.observe(this) {
            binding.errorPin.visibility = View.VISIBLE
            // Clearing lets the tenant type the next attempt from scratch.
            binding.pinCode.text.clear()
        }
        viewModel.restart.observe(this) {
            StartActivity.open(this)
            // Finishing removes this screen so the restart does not come back to it.
            finish()
        }
    }

    companion object {
        const val NOTIFICATION_BUNDLE = "NOTIFICATION_BUNDLE"

        @JvmStatic
        fun open(context: Context, bundle: Bundle?) {
            context.startActivity(Intent(context, InputPinCodeActivity::class.java).putExtra(NOTIFICATION_BUNDLE, bundle))
        }
    }
}
