/*
 * Same flow as CheckAddressCallback: success hands the possibly null ConfigurationItem body to the
 * owner listener. Here only error code "404" counts as not found, so "400" goes to the general
 * error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.ConfigurationItem

class CheckAddressWithoutRoutingCallback(private val checkOwnerListener: LoginModelOperations.CheckOwnerListener,
                                         private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                         private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<ConfigurationItem?>() {
    public override fun onSuccess(call: Call<ConfigurationItem?>, response: Response<ConfigurationItem?>?) {
        if (response != null) checkOwnerListener.onOwnerChecked(response.body())
    }

    public override fun onError(responseError: ErrorModelNew?) {
        // A "404" with a null itemNotFoundListener skips this block and is reported through
        // onErrorListener below.
        if (responseError?.errorCode == "404") if (itemNotFoundListener != null) {
            itemNotFoundListener.onItemNotFound()
            return
        }
        onErrorListener.onError(responseError)
    }
}
