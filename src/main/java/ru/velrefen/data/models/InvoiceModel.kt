/*
 * Loads the billing info of one invoice by its id and reports through listener interfaces instead
 * of lambdas. The call is queued, so both listeners fire later. A present body reaches the billing
 * listener, and every other outcome reaches the error listener.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.InvoiceModelOperations
import ru.velrefen.domain.models.Invoice

class InvoiceModel : InvoiceModelOperations {

    override fun getBillingInfo(
        invoiceId: Long,
        billingInfoListener: InvoiceModelOperations.BillingInfoListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener,
    ) {
        RetrofitManager.getAPIService().getBillingInfo(invoiceId)
            .enqueue(object : RetrofitCallbackNew<Invoice>() {
                override fun onSuccess(call: Call<Invoice>?, response: Response<Invoice>?) {
                    val invoice = response?.body()
                    if (invoice != null) {
                        billingInfoListener.onBillingInfoLoaded(invoice)
                    } else {
                        // A 2xx reply without a body becomes an error. If the response itself is
                        // null, the code falls back to 0 and the message stays null.
                        onErrorListener.onError(ErrorModelNew(response?.code() ?: 0, response?.message()))
                    }
                }

                // Failures reported by RetrofitCallbackNew are passed on unchanged, even a null
                // one.
                override fun onError(responseError: ErrorModelNew?) {
                    onErrorListener.onError(responseError)
                }
            })
    }
}
