/*
 * Calls the invoice controller makes back on its screen: showing the invoice and its address,
 * opening payment, and switching between loading and content.
 */
package ru.velrefen.app.screens.invoice.info

import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.Invoice

interface InvoiceInfoViewOperations {
    fun showBaseConfigurationItem(item: ConfigurationItem?, invoiceId: Long)

    fun showPayScreen(invoice: Invoice)

    fun showInfo(invoice: Invoice)

    fun showLoading()

    fun hideLoading()

    fun hideContent()

    fun showContent()
}
