/*
 * Handles an ESIA auth response. A missing body or a blank token is reported as no token found.
 * Otherwise the token is saved both as the temporary and as the main auth token before the
 * listener gets the body. Errors are forwarded unchanged.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.EsiaAuth

class EsiaAuthCallback(private val onEsiaAuthListener: LoginModelOperations.OnEsiaAuthListener,
                       private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<EsiaAuth?>() {
    public override fun onSuccess(call: Call<EsiaAuth?>, response: Response<EsiaAuth?>?) {
        // isBlank treats "" and "  " alike, so both go to onNotFinderToken. A null response calls
        // neither method.
        if (response != null) if (response.body() == null || response.body()!!.token.isBlank()) onEsiaAuthListener.onNotFinderToken() else {
            LocalRepository.getInstance().setTmpAuthToken(response.body()?.token)
            // Both tokens are written before onFinderToken, so the listener runs with the stored
            // tokens in place.
            LocalRepository.getInstance().setAuthToken(response.body()?.token)
            onEsiaAuthListener.onFinderToken(response.body())
        }
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
