/*
 * Stores the toggle list from the response in LocalRepository, then passes the full response to
 * the listener if one was given; errors go to the optional error listener and are always logged.
 */
package ru.velrefen.data.models

import android.util.Log
import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.ResponseToggle

/**
 * Both listeners may be null, in which case results are only stored and errors only logged.
 */
class ToggleListCallback(
    private val getTogglesListener: LoginModelOperations.GetTogglesListener?,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener?
) : RetrofitCallbackNew<ResponseToggle>() {
    override fun onSuccess(call: Call<ResponseToggle>?, response: Response<ResponseToggle>?) {
        LocalRepository.getInstance().saveToggleList(response?.body()?.toggles)
        getTogglesListener?.onGetToggleListener(response?.body())
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener?.onError(responseError)
        // A null message is logged as an empty string.
        Log.e("TOGGLE_LIST_LOAD_ERROR", responseError?.message ?: "")
    }

}
