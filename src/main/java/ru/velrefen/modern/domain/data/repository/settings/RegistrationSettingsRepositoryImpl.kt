/*
 * Loads the settings once per call through Retrofit's asynchronous enqueue and passes the outcome
 * to the listener.
 */
package ru.velrefen.modern.domain.data.repository.settings

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.ModelError
import ru.velrefen.modern.domain.data.common.OperationListener
import ru.velrefen.modern.domain.data.network.dto.registration.RegistrationSettingsDto

/**
 * Loads the instance's registration settings. No API service, an error answer, an empty body or
 * a transport failure all end in onErrorOperation.
 */
object RegistrationSettingsRepositoryImpl : RegistrationSettingsRepository {
    override fun loadRegistrationSettings(listener: OperationListener<RegistrationSettingsDto, ModelError>) {
        val call = RetrofitManager.getAPIService()?.getRegistrationSettingsDto()
        // When RetrofitManager has no API service, the listener is called at once on the caller's
        // thread, before any network work starts.
        if (call == null) {
            listener.onErrorOperation(ModelError())
            return
        }
        call.enqueue(object : Callback<RegistrationSettingsDto> {
            override fun onResponse(call: Call<RegistrationSettingsDto>, response: Response<RegistrationSettingsDto>) {
                val body = response.body()
                // Every failure path passes a fresh ModelError with no detail in it. Callers
                // therefore cannot tell an HTTP error from a missing body or a lost connection.
                if (response.isSuccessful && body != null) listener.onSuccessOperation(body)
                else listener.onErrorOperation(ModelError())
            }

            override fun onFailure(call: Call<RegistrationSettingsDto>, t: Throwable) {
                listener.onErrorOperation(ModelError())
            }
        })
    }
}
