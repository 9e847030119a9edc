/*
 * Turns a sum-check response into one boolean for the sum listener. An error model is passed
 * unchanged to the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.SumCorrectness

class CheckAccountSumCallback(private val sumCorrectnessListener: LoginModelOperations.SumCorrectnessListener,
                              private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<SumCorrectness?>() {
    public override fun onSuccess(call: Call<SumCorrectness?>, response: Response<SumCorrectness?>?) {
        // A null response calls no listener. For a non-null response the body must be present,
        // because the !! throws before either listener is reached.
        if (response != null) sumCorrectnessListener.onSumChecked(response.body()!!.isSumCorrect)
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
