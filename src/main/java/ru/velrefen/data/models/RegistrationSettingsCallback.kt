/*
 * Relays a registration-settings response to a GetRegistrationSettings listener and any error to
 * the shared error listener; it does the same as the backend-instance variant and keeps no state.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.RegistrationSettings

class RegistrationSettingsCallback(
    private val listener: LoginModelOperations.GetRegistrationSettings,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<RegistrationSettings>() {
    override fun onSuccess(call: Call<RegistrationSettings>?, response: Response<RegistrationSettings>?) {
        // A null response or body reaches the listener as null.
        listener.onGetRegistrationSettings(response?.body())
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }

}
