/*
 * Lets the tenant choose a password, either as the last step of registration or for an account
 * identified by a temporary token. The intent extras decide the route: registration data and
 * progress for the first, and token, phone and the forgotten-password flag for the second.
 * SetPasswordViewModel.init receives them all. Typing re-runs three rule checks whose results
 * recolor the rule labels, the next button submits the password, and either success event moves on
 * to the PIN screen. Loading disables the button, and errors appear as icon messages.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.setpassword

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.newregistration.pincode.setpincode.SetPinCodeActivity
import ru.velrefen.app.widgets.SimpleTextWatcher
import ru.velrefen.databinding.ActivitySetPasswordBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.progress.RegistrationProgress

class SetPasswordActivity : BaseActivity() {
    private lateinit var binding: ActivitySetPasswordBinding
    override val viewModel: SetPasswordViewModel by viewModels()

    override fun setContentView() {
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Each route leaves the other route's extras absent, so init gets null for them and false
        // for the flag by default.
        viewModel.init(intent.getParcelableExtra(REGISTRATION_DATA), intent.getBooleanExtra(FORGOT_PASSWORD, false),
            intent.getStringExtra(TMP_TOKEN), intent.getStringExtra(PHONE))
        (intent.getParcelableExtra<Parcelable>(PROGRESS) as? RegistrationProgress)?.let {
            // Only the registration route passes a progress, so the bar is shown only there and
            // otherwise keeps the layout's visibility.
            binding.progressRegistration.max = it.max
            binding.progressRegistration.progress = it.current
            binding.progressRegistration.visibility = View.VISIBLE
        }
        // The rules are shown as they are met or broken while typing.
        binding.password.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val password = s.toString()
                // All three checks run on every change, so a label turns from alert back to normal
                // as soon as its rule is met.
                viewModel.checkLengthPassword(password)
                viewModel.passwordSymbols(password)
                viewModel.passwordSameNumber(password)
            }
        })
        // The password is passed untrimmed.
        binding.nextButton.setOnClickListener { viewModel.setPassword(binding.password.text.toString()) }
    }

    override fun subscribeToViewModel() {
        viewModel.wrongSizePassword.observe(this) { showRule(binding.ruleLength, it) }
        viewModel.wrongSymbols.observe(this) { showRule(binding.ruleSymbols, it) }
        viewModel.sameNumber.observe(this) { showRule(binding.ruleSameNumber, it) }
        viewModel.showSetPinCode.observe(this) { onSetPinCodeScreen() }
        // Both the PIN-setting and the sign-in outcome lead to the same screen.
        viewModel.showLogin.observe(this) { onSetPinCodeScreen() }
        viewModel.isLoading.observe(this) {
            binding.loadingProgressIndicator.visibility = if (it) View.VISIBLE else View.GONE
            binding.nextButton.isEnabled = !it
        }
        viewModel.responseErrorNew.observe(this) { AppActivity.showIconMessage(this, it.title, it.message) }
    }

    private fun showRule(rule: TextView, broken: Boolean) {
        // A broken rule is drawn in the alert color, a met one in the main text color.
        rule.setTextColor(ContextCompat.getColor(this, if (broken) R.color.statuses_alert else R.color.on_bkg_main_basic))
    }

    /**
     * The tenant is signed in now, so the registration screens are closed behind the PIN screen.
     */
    private fun onSetPinCodeScreen() {
        SetPinCodeActivity.open(this)
        finishAffinity()
    }

    companion object {
        /**
         * Extra keys shared by the two open overloads and by initView.
         */
        const val REGISTRATION_DATA = "REGISTRATION_DATA"
        const val PROGRESS = "PROGRESS"
        const val TMP_TOKEN = "TMP_TOKEN"
        const val PHONE = "PHONE"
        const val FORGOT_PASSWORD = "FORGOT_PASSWORD"

        /**
         * Registration: the tenant is registered with the data and the password.
         */
        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData, progress: RegistrationProgress) {
            context.startActivity(Intent(context, SetPasswordActivity::class.java)
                .putExtra(REGISTRATION_DATA, registrationData)
                .putExtra(PROGRESS, progress))
        }

        /**
         * With the temporary token stored in LocalRepository: a forgotten password is set anew and the
         * tenant signed in by phone and password, otherwise the short password is set for the token.
         */
        @JvmStatic
        fun open(context: Context, tmpToken: String?, phone: String?, isForgotPassword: Boolean) {
            context.startActivity(Intent(context, SetPasswordActivity::class.java)
                .putExtra(TMP_TOKEN, tmpToken)
                .putExtra(PHONE, phone)
                .putExtra(FORGOT_PASSWORD, isForgotPassword))
        }
    }
}
