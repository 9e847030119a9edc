/*
 * Points the app at the instance found for a brand name. The returned URL is saved as the endpoint
 * in LocalRepository and in AnalyticsHelper, Retrofit is set up again, and then the listener gets
 * the URL.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.Instance
import ru.velrefen.helpers.AnalyticsHelper

class GetInstancesByBrandNameCallback(private val instancesByBrandNameListener: LoginModelOperations.InstancesByBrandNameListener,
                                      private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<Instance?>() {
    public override fun onSuccess(call: Call<Instance?>, response: Response<Instance?>?) {
        if (response != null) {
            val instance: Instance? = response.body()
            // A null body stops here with no callback. The URL is not checked for emptiness,
            // unlike in GetInstanceByAddressCallback.
            if (instance != null) {
                LocalRepository.getInstance().setEndpoint(instance.url)
                AnalyticsHelper.setEndpoint(instance.url)
                // This runs after both endpoint writes and before the listener, so the listener is
                // called only once initRetrofit has returned.
                RetrofitManager.initRetrofit()
                instancesByBrandNameListener.onInstanceReceived(instance.url)
            }
        }
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
