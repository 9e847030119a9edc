/*
 * Fetches configuration items, debts and the receive-receipt-by-mail setting through the shared
 * Retrofit API service. Each method enqueues one asynchronous call and reports back only through
 * the listeners it is given. Failures arrive from RetrofitCallbackNew as an ErrorModelNew that is
 * passed on unchanged. The class keeps no state; apart from the callbacks, its only side effect is
 * storing the basic configuration item id in LocalRepository when configuration items load.
 */
package ru.velrefen.data.models

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import ru.velrefen.BuildConfig
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.LocalRepository
import ru.velrefen.domain.interactor.ConfigurationItemInfoModelOperations
import ru.velrefen.domain.models.ConfigurationItems
import ru.velrefen.domain.models.ConfigurationItemsList
import ru.velrefen.domain.models.Debt
import ru.velrefen.domain.models.ReceiveReceiptByMailData

class ConfigurationItemInfoModel : ConfigurationItemInfoModelOperations {
    /**
     * A success response with a null body reaches neither listener, and a null call means nothing
     * is sent and no listener fires.
     */
    override fun loadConfigurationItemsList(successListener: ConfigurationItemInfoModelOperations.ConfigurationItemsListListener,
                                            errorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().configurationItemsList
        call?.enqueue(object : RetrofitCallbackNew<ConfigurationItemsList>() {
            override fun onSuccess(call: Call<ConfigurationItemsList>?, response: Response<ConfigurationItemsList>?) {
                response?.body()?.let {
                    successListener.onConfigurationItemsListLoaded(it)
                }
            }

            override fun onError(responseError: ErrorModelNew?) {
                errorListener.onError(responseError)
            }
        })
    }

    override fun loadConfigurationItems(successListener: ConfigurationItemInfoModelOperations.ConfigurationItemsListener,
                                        errorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().configurationItems
        call?.enqueue(object : RetrofitCallbackNew<ConfigurationItems>() {
            override fun onSuccess(call: Call<ConfigurationItems>?,
                                   response: Response<ConfigurationItems>?) {
                response?.body()?.let { item ->
                    item.basicConfigurationItem?.let {
                        // The id is stored as a string before the listener runs, so code reacting
                        // to onConfigurationItemsLoaded can already read it from LocalRepository;
                        // a null basicConfigurationItem leaves the stored id untouched.
                        LocalRepository.getInstance().saveUserBaseConfigurationItemId(it.id.toString())
                    }
                    successListener.onConfigurationItemsLoaded(item)
                }
            }

            override fun onError(responseError: ErrorModelNew?) {
                errorListener.onError(responseError)
            }
        })
    }

    /**
     * The endpoint is chosen by the version name prefix, ignoring case: "3.1" would take debts and
     * "4.0" debtsNew; a null body leaves both listeners silent.
     */
    override fun getDebts(successListener: ConfigurationItemInfoModelOperations.DebtsListener,
                          errorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val apiService = RetrofitManager.getAPIService()
        // This build's version name never starts with "3.", so this always picks debtsNew.
        val call = when {
            BuildConfig.VERSION_NAME.startsWith("3.", ignoreCase = true) -> apiService.debts
            else -> apiService.debtsNew
        }

        call.enqueue(object : RetrofitCallbackNew<List<Debt>>() {
            override fun onSuccess(call: Call<List<Debt>>?, response: Response<List<Debt>>?) {
                response?.body()?.let { successListener.onDebtsLoaded(it) }
            }

            override fun onError(responseError: ErrorModelNew?) {
                errorListener.onError(responseError)
            }
        })
    }

    override fun changeReceiveReceiptByMail(personalAccountId: Long,
                                            receiveReceiptByMail: ReceiveReceiptByMailData,
                                            changeReceiveReceiptByMailListener: ConfigurationItemInfoModelOperations.ChangeReceiveReceiptByMailListener,
                                            onErrorListener: MVC.ModelOperationsNew.OnErrorListener) {
        val call = RetrofitManager.getAPIService().receiveReceiptByMail(personalAccountId, receiveReceiptByMail)
        call.enqueue(object : RetrofitCallbackNew<ResponseBody>() {
            // Success is reported without reading the response body, so the listener learns only
            // that the change was accepted.
            override fun onSuccess(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                changeReceiveReceiptByMailListener.onReceiveReceiptByMailChanged()
            }

            override fun onError(responseError: ErrorModelNew?) {
                onErrorListener.onError(responseError)
            }
        })
    }
}
