/*
 * Loads one invoice by id. The resulting Invoice goes to BillingInfoListener and failure goes to
 * the MVC error listener. As a fun interface, the listener can be passed as a Kotlin lambda.
 */
package ru.velrefen.domain.interactor

import ru.velrefen.app.screens._base.controller.MVC
import ru.velrefen.domain.models.Invoice

interface InvoiceModelOperations {
    fun getBillingInfo(
        invoiceId: Long,
        billingInfoListener: BillingInfoListener,
        onErrorListener: MVC.ModelOperationsNew.OnErrorListener,
    )

    fun interface BillingInfoListener {
        fun onBillingInfoLoaded(invoice: Invoice)
    }
}
