/*
 * Completes a send-confirmation-code request: it stores the temporary auth token from the response
 * in LocalRepository, then hands the whole response to the ConfirmationCodeListener; errors go to
 * the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.modern.domain.data.network.dto.registration.SendConfirmationCodeResponse

class SendConfirmationCodeCallback(
    private val confirmationCodeListener: LoginModelOperations.ConfirmationCodeListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<SendConfirmationCodeResponse>() {

    override fun onSuccess(call: Call<SendConfirmationCodeResponse>?, response: Response<SendConfirmationCodeResponse>?) {
        // Saved before the listener runs, so the listener can already read the token; a null body
        // stores null.
        LocalRepository.getInstance().setTmpAuthToken(response?.body()?.token)
        confirmationCodeListener.onCodeSent(response?.body())
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
