/*
 * Drives the email step of re-registration. init saves the token and, when the AUTH_COMMON toggle
 * is on, loads the terms-of-use URL and shows the common registration layout.
 * updateErrorEmailMessage acts as the validation gate: it records whether the email is valid.
 * checkEmail then sends the email only when the last validation passed. Success moves on to
 * password setup through setPassword, and failures go to responseErrorNew.
 */
package ru.velrefen.app.screens.newregistration.reregistration

import android.content.res.Resources

import androidx.lifecycle.MutableLiveData

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.ToggleType

class SetEmailViewModel : BaseViewModel() {

    val emailError = MutableLiveData<String?>()
    val setPassword = MutableLiveData<String>()
    val termsUseService = MutableLiveData<String?>()
    val showCommonRegistration = MutableLiveData<Boolean>()

    /**
     * Only updateErrorEmailMessage sets this flag. Until a blank or null message arrives,
     * checkEmail does nothing.
     */
    private var emailCorrect = false
    private val loginModel = LoginModel
    /**
     * Holds the token passed to init. It is stored as the temporary auth token before the email
     * request is sent.
     */
    private var token = ""
    private val resources: Resources = App.getContext().resources

    fun init(token: String) {
        // Registration settings are requested only when this toggle is enabled. Otherwise
        // termsUseService never receives a value.
        if (LocalRepository.getInstance().getToggleEnabled(ToggleType.AUTH_COMMON)) {
            loadRegistrationSettings()
            showCommonRegistration.postValue(true)
        }
        this.token = token
    }

    private fun loadRegistrationSettings() {
        loginModel.getRegistrationSettings(
            { registrationSettings ->
                var url = resources.getString(R.string.text_basic_private_policy)
                // A null or blank URL from the server falls back to the bundled policy string.
                if (!registrationSettings.termsOfUseUrl.isNullOrBlank()) {
                    url = registrationSettings.termsOfUseUrl
                }
                termsUseService.postValue(url)
            },
            { errorModelNew ->
                responseErrorNew.postValue(errorModelNew)
            }
        )
    }

    fun checkEmail(email: String) {
        if (emailCorrect) {
            setEmail(email)
        }
    }

    private fun setEmail(email: String) {
        LocalRepository.getInstance().setTmpAuthToken(token)
        loginModel.setShortEmail(
            email,
            { responseRegistration ->
                LocalRepository.getInstance().setTmpAuthToken(responseRegistration.token)
                // The repository keeps the token from the response, but setPassword receives the
                // token that was passed to init.
                setPassword.postValue(token)
            },
            { errorModelNew ->
                if (errorModelNew.errorCode == "TRC137") {
                    emailError.postValue(errorModelNew.message)
                }
                responseErrorNew.postValue(errorModelNew)
            }
        )
    }

    fun updateErrorEmailMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            emailError.postValue(message)
        }
        // A null or blank message marks the email as valid. For example, null posts nothing and
        // sets the flag to true, while "Bad email" posts the message and sets it to false.
        emailCorrect = message.isNullOrBlank()
    }

}
