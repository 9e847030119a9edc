/*
 * Finishes a phone change after a code is confirmed. On success it records the phone from the
 * constructor together with the response body through LocalRepository.setRegistered, then reports
 * success. Codes "401", "403" and "404" mean a wrong code; any other error goes to the error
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

class ConfirmCodeForUpdatePhoneCallback(private val phone: String,
                                        private val successListener: LoginModelOperations.ActionSuccessListener,
                                        private val wrongCodeListener: LoginModelOperations.WrongCodeListener,
                                        private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<String?>() {
    public override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
        // The body may be null and is passed as is; the listener is told only after the save.
        LocalRepository.getInstance().setRegistered(phone, response?.body())
        successListener.onSuccessed()
    }

    public override fun onError(responseError: ErrorModelNew?) {
        // A null error model has a null code and takes the else branch. So do codes such as "400"
        // or "500".
        when (responseError?.errorCode) {
            "401", "403", "404" -> {
                wrongCodeListener.onWrongCode()
                return
            }
            else -> onErrorListener.onError(responseError)
        }
    }
}
