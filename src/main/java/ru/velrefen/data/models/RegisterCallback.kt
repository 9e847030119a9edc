/*
 * Delivers the User returned by a tenant registration request to the RegisterTenantListener, and
 * routes errors to the shared error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.user.User

class RegisterCallback(
    private val registerTenantListener: LoginModelOperations.RegisterTenantListener,
    private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener
) : RetrofitCallbackNew<User>() {
    override fun onSuccess(call: Call<User>?, response: Response<User>?) {
        // The user passed on is null when the response or its body is null, so the listener has to
        // accept null.
        registerTenantListener.onTenantRegistered(response?.body())
    }

    override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }

}
