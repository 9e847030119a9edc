/*
 * Actions that an invoice screen's view forwards to its controller, typed by the view the
 * controller drives.
 */
package ru.velrefen.app.screens.invoice.info

import ru.velrefen.domain.models.Invoice

interface InvoiceInfoControllerOperations<V> {
    fun onTakeView(view: V, isViewRecreated: Boolean)

    fun loadInvoice()

    fun onPayClicked(invoice: Invoice)

    fun sendReceiptViewEventToGa()
}
