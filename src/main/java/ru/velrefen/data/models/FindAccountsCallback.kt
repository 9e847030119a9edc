/*
 * Unwraps the accounts list from an AisAccounts response and gives it to the listener. Errors are
 * forwarded unchanged.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AisAccounts

class FindAccountsCallback(private val findAccountsListener: LoginModelOperations.FindAccountsListener,
                           private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener) : RetrofitCallbackNew<AisAccounts?>() {
    public override fun onSuccess(call: Call<AisAccounts?>, response: Response<AisAccounts?>?) {
        if (response != null) {
            val accounts: AisAccounts? = response.body()
            // A null body passes null to the listener, and an empty list is passed as it is. Only
            // a null response skips the call.
            findAccountsListener.onAccountFound(accounts?.accounts)
        }
    }

    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }
}
