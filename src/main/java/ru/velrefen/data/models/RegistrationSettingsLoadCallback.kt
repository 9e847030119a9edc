/*
 * Handles loaded registration settings: when they carry a URL, it saves that URL as the endpoint,
 * reinitialises Retrofit and starts a toggle list load, then passes the settings to the listener.
 * Errors go to the shared error listener.
 */
package ru.velrefen.data.models

import android.text.TextUtils
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.RegistrationSettings

class RegistrationSettingsLoadCallback(
    private val onRegistrationSettingsListener: LoginModelOperations.OnRegistrationSettingsListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<RegistrationSettings>() {
    override fun onSuccess(call: Call<RegistrationSettings>?, response: Response<RegistrationSettings>?) {
        val settings = response!!.body()!!
        // An empty or null url leaves the current endpoint and Retrofit setup untouched, and the
        // listener is still called.
        if(!TextUtils.isEmpty(settings.url)) {
            LocalRepository.getInstance().setEndpoint(settings.url)
            RetrofitManager.initRetrofit()
            LoginModel.loadToggleList(null, null)
        }

        onRegistrationSettingsListener.onRegistrationSettingsLoaded(settings)
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
