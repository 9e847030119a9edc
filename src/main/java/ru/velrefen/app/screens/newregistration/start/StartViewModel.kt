/*
 * Decides the first screen at app start from what LocalRepository holds: the main and temporary
 * tokens, the registration flag, the endpoint, the phone and the PIN. openFirstScreen picks a
 * branch. The two server checks, checkTmpAuthToken and findUser, end by posting a navigation event
 * or an error, or by running the choice again. The view observes the LiveData fields and reads
 * back the notification bundle it handed in earlier.
 */
package ru.velrefen.app.screens.newregistration.start

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.velrefen.BuildConfig
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.data.models.LoginModel
import ru.velrefen.data.models.UserModel

class StartViewModel : BaseViewModel() {

    val onPhoneActivity = MutableLiveData<Boolean>()
    val navigateToPinCode = MutableLiveData<Boolean>()
    val navigateToInputPhone = MutableLiveData<Boolean>()
    val navigateToMainScreen = MutableLiveData<Boolean>()
    val navigateToDemonstration = MutableLiveData<Boolean>()
    val errorFindUser = MutableLiveData<ErrorModelNew>()
    val navigateToReregistration = MutableLiveData<String?>()
    /**
     * Set only through setBundleFromNotification; null until then.
     */
    private var notificationBundle: Bundle? = null

    fun setBundleFromNotification(bundle: Bundle) {
        notificationBundle = bundle
    }

    fun getNotificationBundle(): Bundle? = notificationBundle

    /**
     * Posts exactly one of the navigation events. Without any sign-in, the onboarding shows while no
     * instance endpoint has been stored yet (the router's default is still in use), phone entry after
     * that. A phone registered without a token (an unfinished ESIA registration) goes back to the phone
     * screen. A registered tenant is looked up on the server first.
     */
    fun openFirstScreen() {
        val repository = LocalRepository.getInstance()
        val authToken = repository.authToken
        val tmpAuthToken = repository.tmpAuthToken
        when {
            // This branch is checked before isRegistered, so a pending temporary token wins even
            // on a registered device with no main token.
            authToken == null && tmpAuthToken != null -> checkTmpAuthToken(repository, tmpAuthToken)
            repository.isRegistered && authToken == null -> onPhoneActivity.postValue(true)
            !repository.isRegistered ->
                if (BuildConfig.ROUTER_ENDPOINT.contains(repository.endpoint)) navigateToDemonstration.postValue(true)
                else navigateToInputPhone.postValue(true)
            else -> findUser(repository)
        }
    }

    /**
     * A temporary token is stored as soon as a code is sent. Only one whose code was confirmed lets
     * the instance answer for the tenant and resumes re-registration; a refused one is dropped and the
     * start goes on as without it. Without a connection the stored token decides.
     */
    private fun checkTmpAuthToken(repository: LocalRepository, tmpAuthToken: String) {
        // On success the temporary token itself is posted, so the re-registration screen receives
        // the token it continues with.
        UserModel().getUserInfo({ navigateToReregistration.postValue(tmpAuthToken) }) { error ->
            if (error.errorCode == "401") {
                // The token is cleared before the choice runs again, so the second pass does not
                // lead straight back into this check.
                repository.tmpAuthToken = null
                openFirstScreen()
            } else navigateToReregistration.postValue(tmpAuthToken)
        }
    }

    /**
     * Only a 404 or 401 answer means the tenant is gone; without a connection the stored state decides.
     */
    private fun findUser(repository: LocalRepository) {
        // Without a stored phone there is nothing to look up, so the registered screens open at
        // once.
        val phone = repository.userPhone ?: return openRegisteredScreen(repository)
        // Error codes are compared as strings, because ErrorModelNew keeps the HTTP status as
        // text, for example "404".
        LoginModel.getStatus(phone, { openRegisteredScreen(repository) }) { error ->
            if (error.errorCode == "404" || error.errorCode == "401") errorFindUser.postValue(error)
            else openRegisteredScreen(repository)
        }
    }

    private fun openRegisteredScreen(repository: LocalRepository) {
        // A null or empty PIN means none has been set, so the main screen opens without the PIN
        // step.
        if (repository.pinCode.isNullOrEmpty()) navigateToMainScreen.postValue(true)
        else navigateToPinCode.postValue(true)
    }
}
