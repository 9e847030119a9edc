/*
 * Forwards the Token returned by a set-short-password request to the SetShortPasswordListener, and
 * any error to the shared error listener; nothing is stored here.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Token

class SetShortPasswordCallback(
    private val listener: LoginModelOperations.SetShortPasswordListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<Token>() {
    override fun onSuccess(call: Call<Token>?, response: Response<Token>?) {
        // A null response or body reaches the listener as a null token.
        listener.onSetPassword(response?.body())
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
