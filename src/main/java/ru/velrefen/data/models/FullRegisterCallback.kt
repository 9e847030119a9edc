/*
 * After full registration it clears the temporary auth token, then hands the Token body, which may
 * be null, to the register listener. Errors are forwarded unchanged.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Token

class FullRegisterCallback(private val registerListener: LoginModelOperations.FullRegisterListener,
                           private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<Token?>() {
    public override fun onSuccess(call: Call<Token?>, response: Response<Token?>?) {
        // This clears the temporary token that CheckConfirmationCodeCallback and EsiaAuthCallback
        // set. It happens before the listener and even when the body is null.
        LocalRepository.getInstance().setTmpAuthToken(null)
        registerListener.onRegistered(response?.body())
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
