/*
 * Passes the TenantStatus body of a status request to the GetStatusListener and any error to the
 * shared error listener, with no state of its own.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.TenantStatus

class StatusCallback(
    private val listener: LoginModelOperations.GetStatusListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<TenantStatus>() {
    override fun onSuccess(call: Call<TenantStatus>?, response: Response<TenantStatus>?) {
        // The status is null when the response or its body is null.
        listener.onGetStatus(response?.body())
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }

}
