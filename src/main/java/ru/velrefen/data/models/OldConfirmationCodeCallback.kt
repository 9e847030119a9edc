/*
 * Reports that a confirmation code was sent by notifying the ConfirmationCodeOldListener, and
 * passes any error to the shared error listener; unlike SendConfirmationCodeCallback it stores no
 * token.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations

class OldConfirmationCodeCallback(
        private val confirmationCodeListener: LoginModelOperations.ConfirmationCodeOldListener,
        private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<ResponseBody>() {

    /**
     * The response body is not read, so an empty reply still counts as sent.
     */
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        confirmationCodeListener.onCodeSent()
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
