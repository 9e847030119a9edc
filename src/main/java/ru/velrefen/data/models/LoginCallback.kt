/*
 * Completes a login: on success it stores the returned token against the phone number from the
 * registration data, then tells the login listener; on error it separates bad-code answers from
 * other failures. The token is saved before the listener runs, so the listener sees the user
 * already registered.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.RegistrationData

class LoginCallback(
    private val registrationData: RegistrationData,
    private val loginListener: LoginModelOperations.ActionSuccessListener,
    private val wrongCodeListener: LoginModelOperations.WrongCodeListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<String>() {
    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
        response?.let {
            val token = response.body()
            LocalRepository.getInstance().setRegistered(registrationData.phone, token)
            loginListener.onSuccessed()
        }
    }

    /**
     * Error codes "404", "403" and "401" go only to the wrong-code listener and return early; any
     * other code, or a null error or code, reaches the general error listener, so "500" ends in
     * onError.
     */
    override fun onError(responseError: ErrorModelNew?) {
        responseError?.errorCode?.let {
            when (it) {
                "404" -> {
                    wrongCodeListener.onWrongCode()
                    return
                }
                "403" -> {
                    wrongCodeListener.onWrongCode()
                    return
                }
                "401" -> {
                    wrongCodeListener.onWrongCode()
                    return
                }
            }
        }
        onErrorListener.onError(responseError)
    }

}
