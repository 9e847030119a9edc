/*
 * Sends the typed code to LoginModel for checking as an authorization event. On success, the token
 * from the result and the phone from the passed registration data go to the password screen. On
 * failure the error is shown and the user stays to try again.
 */
package ru.velrefen.app.screens.login.confirm_code

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.data.models.LoginModel
import ru.velrefen.databinding.ActivityConfirmCodeBinding
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.modern.domain.data.network.dto.UAEventType
import ru.velrefen.modern.domain.data.network.dto.UserActionEvent

/**
 * The sign-in code sent by LoginController. A right code leaves its temporary token stored
 * (CheckConfirmationCodeCallback) and leads on to a new password for the phone, then the PIN.
 */
class ConfirmCodeActivity : AppActivity() {

    private lateinit var binding: ActivityConfirmCodeBinding

    /**
     * Lazy, so the intent is read only once the code has passed. An activity started without the
     * extra gets an empty RegistrationData, and that object's phone is what gets passed on.
     */
    private val registrationData: RegistrationData by lazy {
        intent.getParcelableExtra(REGISTRATION_DATA) ?: RegistrationData()
    }

    override fun getLayoutView(): View {
        binding = ActivityConfirmCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.confirm_code_title))
        binding.confirmButton.setOnClickListener { checkCode() }
    }

    private fun checkCode() {
        LoginModel.checkConfirmationCode(binding.code.text.toString(), UserActionEvent(UAEventType.AUTHORIZATION), {
            // The result may be null; in that case a null token is passed.
            SetPasswordActivity.open(this, it?.token, registrationData.phone, true)
        }) { error -> showIconMessage(error.title, error.message) }
    }

    companion object {
        /**
         * Public, so code outside the class can build an intent with the same extra name.
         */
        const val REGISTRATION_DATA = "REGISTRATION_DATA"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData) {
            context.startActivity(Intent(context, ConfirmCodeActivity::class.java)
                .putExtra(REGISTRATION_DATA, registrationData))
        }
    }
}
