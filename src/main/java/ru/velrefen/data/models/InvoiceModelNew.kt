/*
 * Exposes the billing ticket request as an RxJava Observable taken straight from the API service,
 * leaving subscription and threading to the caller.
 */
package ru.velrefen.data.models

import io.reactivex.Observable

import ru.velrefen.app.retrofit.APIMethods
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.domain.interactor.InvoiceModelOperationsNew
import ru.velrefen.domain.models.Invoice
import ru.velrefen.domain.models.PageInfo

class InvoiceModelNew : InvoiceModelOperationsNew {
    /**
     * Resolved on first use and then reused.
     */
    private val apiMethods: APIMethods by lazy { RetrofitManager.getAPIService() }

    override fun getBillingTicket(requestId: Long): Observable<PageInfo<Invoice>> {
        return apiMethods.getBillingTicket(requestId)
    }
}
