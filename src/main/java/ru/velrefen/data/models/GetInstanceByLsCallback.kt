/*
 * Passes the InstanceLs body to the listener when it is present. Errors are forwarded unchanged.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.InstanceLs

class GetInstanceByLsCallback(private val listener: LoginModelOperations.GetInstanceByLsListener,
                              private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<InstanceLs?>() {
    public override fun onSuccess(call: Call<InstanceLs?>, response: Response<InstanceLs?>?) {
        // A null response or a null body ends here with no callback of any kind.
        if (response != null) if (response.body() != null) listener.onGetInstance(response.body()!!)
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
