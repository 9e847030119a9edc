/*
 * Returns a request's billing ticket as an RxJava Observable of a PageInfo of Invoice, so callers
 * subscribe instead of passing listeners.
 */
package ru.velrefen.domain.interactor

import io.reactivex.Observable

import ru.velrefen.domain.models.Invoice
import ru.velrefen.domain.models.PageInfo

interface InvoiceModelOperationsNew {
    fun getBillingTicket(requestId: Long): Observable<PageInfo<Invoice>>
}
