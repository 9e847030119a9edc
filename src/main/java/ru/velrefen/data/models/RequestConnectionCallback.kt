/*
 * Tells the OnRequestConnectListener that a connection request succeeded and forwards any error to
 * the shared error listener; it behaves the same as NewRequestConnectionCallback.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations

class RequestConnectionCallback(
    private val listener: LoginModelOperations.OnRequestConnectListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<ResponseBody>() {
    /**
     * Only success is signalled; the response body is never read.
     */
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        listener.onSendRequest()
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
