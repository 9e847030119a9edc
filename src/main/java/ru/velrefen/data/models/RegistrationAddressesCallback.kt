/*
 * Passes a page of registration configuration items, and whether more pages remain, to the
 * OnRegistrationAddressesListener so the caller can page through the list; errors go to the shared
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
import ru.velrefen.domain.models.PageInfo

class RegistrationAddressesCallback(
    private val onRegistrationAddressesListener: LoginModelOperations.OnRegistrationAddressesListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<PageInfo<ConfigurationItem>>() {
    override fun onSuccess(call: Call<PageInfo<ConfigurationItem>>?, response: Response<PageInfo<ConfigurationItem>>?) {
        // When the response or its body is null, no listener is notified at all, neither the items
        // listener nor the error listener.
        response?.body()?.let {
            onRegistrationAddressesListener.onRegistrationItemsLoaded(
                it.results,
                it.isHasMore
            )
        }
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }

}
