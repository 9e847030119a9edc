/*
 * Relays an address check to the owner listener and splits errors in two. Codes "404" and "400" go
 * to the optional not-found listener when one was given. Every other error, and those codes when
 * that listener is null, goes to the general error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.ConfigurationItem

class CheckAddressCallback(private val checkAddressListener: LoginModelOperations.CheckOwnerListener,
                           private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                           private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<ConfigurationItem?>() {
    public override fun onSuccess(call: Call<ConfigurationItem?>, response: Response<ConfigurationItem?>?) {
        // A null body is passed to onOwnerChecked as it is, while a null response calls nothing.
        if (response != null) checkAddressListener.onOwnerChecked(response.body())
    }

    public override fun onError(responseError: ErrorModelNew?) {
        // The nested if means a matching code with no not-found listener falls through to
        // onErrorListener. A null error model fails both string checks.
        if (responseError?.errorCode == "404" || responseError?.errorCode == "400") if (itemNotFoundListener != null) {
            itemNotFoundListener.onItemNotFound()
            // Returning here keeps a not-found error from also reaching onErrorListener.
            return
        }
        onErrorListener.onError(responseError)
    }
}
