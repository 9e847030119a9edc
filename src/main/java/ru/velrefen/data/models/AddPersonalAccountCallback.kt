/*
 * Reports the result of a personal-account add request. Any successful response only notifies the
 * add listener, and an error model is passed unchanged to the shared error listener.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations

class AddPersonalAccountCallback(private val accountSuccessListener: LoginModelOperations.AddAccountSuccessListener,
                                 private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<ResponseBody?>() {
    public override fun onSuccess(call: Call<ResponseBody?>, response: Response<ResponseBody?>?) {
        // The body is never read, so a success response with a null or empty body still counts as
        // an added account.
        accountSuccessListener.onAddedSuccessed()
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
