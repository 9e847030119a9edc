/*
 * Looks up one account and completes it with values taken from the request's AccountData before
 * handing it on. Success with an empty body becomes an error, and errors are forwarded unchanged.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.LoginModelOperations
import ru.velrefen.domain.models.AccountData
import ru.velrefen.domain.models.FoundAccount

class FindAccountCallback(private val onErrorListener: MVC.ModelOperationsNew.OnErrorListener,
                          private val data: AccountData,
                          private val findAccountsListener: LoginModelOperations.FindAccountListener) : RetrofitCallbackNew<FoundAccount?>() {
    public override fun onError(responseError: ErrorModelNew?) {
        onErrorListener.onError(responseError)
    }

    public override fun onSuccess(call: Call<FoundAccount?>, response: Response<FoundAccount?>?) {
        // A success with no account is reported as an error.
        val account = response?.body() ?: return onErrorListener.onError(ErrorModelNew(response?.code() ?: 0, response?.message()))
        // A null utilitiesBalance becomes a sum of 0L, and a null date becomes an empty string, so
        // the account never carries nulls for these.
        account.setSum(data.utilitiesBalance ?: 0L)
        account.setDate(data.date ?: "")
        findAccountsListener.onAccountFound(account)
    }
}
