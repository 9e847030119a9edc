/*
 * Delivers the TenantStatus from an email status request to the same GetStatusListener type that
 * StatusCallback uses, and errors to the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.TenantStatus

class StatusEmailCallback(
    private val listener: LoginModelOperations.GetStatusListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<TenantStatus>() {
    override fun onSuccess(call: Call<TenantStatus>?, response: Response<TenantStatus>?) {
        // A null response or body is passed on as a null status.
        listener.onGetStatus(response?.body())
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
