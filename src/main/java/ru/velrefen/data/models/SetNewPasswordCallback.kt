/*
 * Notifies the SetPasswordListener once a new-password request succeeds, and forwards any error to
 * the shared error listener.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations

class SetNewPasswordCallback(
    private val setListener: LoginModelOperations.SetPasswordListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<ResponseBody>() {
    /**
     * No data is read from the body; success alone triggers onSetPassword.
     */
    override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        setListener.onSetPassword()
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
