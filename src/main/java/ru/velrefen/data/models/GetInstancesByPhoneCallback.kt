/*
 * Uses only the first instance of a phone lookup. If its URL is non-empty, it is saved as the
 * endpoint, Retrofit is set up again, the listener is told, and then LoginModel.loadToggleList is
 * started. Errors go to the error listener.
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

class GetInstancesByPhoneCallback(private val instancesByPhoneListener: LoginModelOperations.InstancesByPhoneListener,
                                  private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<List<Instance?>?>() {
    public override fun onSuccess(call: Call<List<Instance?>?>, response: Response<List<Instance?>?>?) {
        if (response != null) {
            val list: List<Instance?>? = response.body()
            // Only list[0] is checked. For example, [null, validInstance] fails at list[0] !=
            // null, so nothing happens even though a later entry has a URL. An empty list or a URL
            // of "" also does nothing.
            if (list != null && (!list.isEmpty()) && list[0] != null && (list[0]!!.url != null) && ((if (list[0]!!.url == null) 0 else list[0]!!.url.length) > 0)) {
                LocalRepository.getInstance().setEndpoint(list[0]!!.url)
                // The endpoint is stored before this call. Unlike the brand-name callback,
                // AnalyticsHelper is not updated here.
                RetrofitManager.initRetrofit()
                instancesByPhoneListener.onInstanceReceived()
                // loadToggleList runs last, after the re-initialisation and the listener call, and
                // gets null for both arguments.
                LoginModel.loadToggleList(null, null)
            }
        }
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
