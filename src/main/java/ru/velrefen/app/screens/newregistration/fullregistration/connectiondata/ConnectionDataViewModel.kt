/*
 * View model for the contact-data registration step: construction loads registration settings and
 * publishes the terms-of-use URL, and sendData validates the form and posts a connection request.
 * Email validity lives in two private flags that only updateErrorEmailMessage and
 * checkUseEmailAnotherUser change, so one of them must run before sendData or the request is never
 * sent. Each asynchronous call turns loading on before it starts and off in both its success and
 * error callbacks, and failures go to responseErrorNew.
 */
package ru.velrefen.app.screens.newregistration.fullregistration.connectiondata

import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RequestRegistrationData

class ConnectionDataViewModel : BaseViewModel() {
    val emptyFirstName = MutableLiveData<Boolean>()
    val emptyLastName = MutableLiveData<Boolean>()
    val emptyYourAddress = MutableLiveData<Boolean>()
    val emailError = MutableLiveData<String>()
    /**
     * Starts false, so sendData sends nothing until a blank validation message or a successful
     * status check marks the email correct.
     */
    private var emailCorrect = false
    /**
     * Set only by checkUseEmailAnotherUser; while true, sendData sends nothing even when every
     * field is filled.
     */
    private var useEmailAnotherUser = false
    val requestSent = MutableLiveData<Boolean>()
    val termsUseService = MutableLiveData<String>()
    val loginModel = LoginModel
    val phone = ""

    /**
     * Runs once per view model instance, so the settings request is not repeated when the screen
     * is recreated while this instance survives.
     */
    init {
        isLoading(true)
        loginModel.getRegistrationSettings({
            termsUseService.postValue(it.termsOfUseUrl)
            isLoading(false)
        }, { err ->
            responseErrorNew.postValue(err)
            isLoading(false)
        })
    }

    fun sendData(
        lastName: String?,
        firstName: String?,
        patronymicName: String,
        yourAddress: String?,
        flat: String,
        email: String?,
        checkNotification: Boolean
    ) {
        // Flags are posted before the send check so every empty field is marked at once, even when
        // nothing is sent; a blank email is not flagged here and only blocks the send.
        showEmptyErrors(lastName, firstName, yourAddress)
        if (!lastName.isNullOrBlank() && !firstName.isNullOrBlank()
            && !yourAddress.isNullOrBlank() && !email.isNullOrBlank()
            && emailCorrect
            && !useEmailAnotherUser
        ) {
            isLoading(true)
            sendRequestConnection(
                (RequestRegistrationData(
                    lastName,
                    firstName,
                    patronymicName,
                    yourAddress,
                    flat,
                    email,
                    phone,
                    null,
                    checkNotification
                ))
            )
        }
    }

    private fun showEmptyErrors(lastName: String?, firstName: String?, yourAddress: String?) {
        if (lastName.isNullOrBlank()) emptyLastName.postValue(true)
        if (firstName.isNullOrBlank()) emptyFirstName.postValue(true)
        if (yourAddress.isNullOrBlank()) emptyYourAddress.postValue(true)
    }

    private fun sendRequestConnection(data: RequestRegistrationData) {
        loginModel.sendRequestConnection(data, {
            requestSent.postValue(true)
            isLoading(false)
        }, { err ->
            responseErrorNew.postValue(err)
            isLoading(false)
        })
    }

    /**
     * A non-blank message means the email is invalid and is shown; a null or blank message marks
     * it valid but posts nothing, so a previously posted error stays in emailError.
     */
    fun updateErrorEmailMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            emailError.postValue(message)
            emailCorrect = false
        } else {
            emailCorrect = true
        }
    }

    /**
     * If the account for this email is activated, the email is treated as taken and the message is
     * posted; otherwise it is free and marked correct. On failure, only error code TRC428 counts
     * as free, and any other error is treated as taken and shows the same message.
     */
    fun checkUseEmailAnotherUser(email: String, message: String) {
        isLoading(true)
        loginModel.getStatusEmail(email, {
            if (it.activated) {
                useEmailAnotherUser = true
                emailError.postValue(message)
            } else {
                useEmailAnotherUser = false
                emailCorrect = true
            }
            isLoading(false)
        }, { err ->
            if (err.errorCode == "TRC428") {
                useEmailAnotherUser = false
                emailCorrect = true
            } else {
                useEmailAnotherUser = true
                emailError.postValue(message)
            }
            isLoading(false)
        })
    }

    /**
     * Reads the isMoe flag from the LocalRepository instance on each call, so it reflects the
     * stored value at that moment.
     */
    fun isMoe(): Boolean {
        return LocalRepository.getInstance().isMoe
    }
}
