/*
 * Resolves the instance URL for an address. The listener is called only when the URL is non-empty.
 * Error "404" goes to the optional not-found listener, and all other errors go to the error
 * listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Instance

class GetInstanceByAddressCallback(private val onInstanceLoadListener: LoginModelOperations.OnInstanceLoadListener,
                                   private val itemNotFoundListener: LoginModelOperations.ItemNotFoundListener?,
                                   private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<Instance?>() {
    public override fun onSuccess(call: Call<Instance?>, response: Response<Instance?>?) {
        // A null response, a null body, a null URL or an empty URL such as "" is dropped silently,
        // and no listener, not even the error one, is called.
        if (response != null) if (response.body() != null && response.body()!!.url != null && response.body()!!.url.length > 0) onInstanceLoadListener.onInstanceLoaded(response.body()!!.url)
    }

    public override fun onError(responseError: ErrorModelNew?) {
        // With no not-found listener, a "404" falls through to onErrorListener like any other
        // code.
        if (responseError?.errorCode == "404") if (itemNotFoundListener != null) {
            itemNotFoundListener.onItemNotFound()
            return
        }
        onErrorListener.onError(responseError)
    }
}
