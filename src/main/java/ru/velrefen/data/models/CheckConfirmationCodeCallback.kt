/*
 * Handles a confirmation-code check. On success it saves the returned token as the temporary auth
 * token in LocalRepository, then passes the body to the listener. Errors go straight to the error
 * listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.modern.domain.data.network.dto.registration.CheckConfirmationCodeResponse

class CheckConfirmationCodeCallback(private val listener: LoginModelOperations.CheckConfirmationCodeListener,
                                    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<CheckConfirmationCodeResponse?>() {
    public override fun onSuccess(call: Call<CheckConfirmationCodeResponse?>, response: Response<CheckConfirmationCodeResponse?>?) {
        // The token is stored before the listener runs, so the listener already sees it. A null
        // response or body stores null.
        LocalRepository.getInstance().setTmpAuthToken(response?.body()?.token)
        // The body may be null here; it is forwarded without a check.
        listener.onCheckCode(response?.body())
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
