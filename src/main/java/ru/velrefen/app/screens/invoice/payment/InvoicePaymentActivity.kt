/*
 * Runs a WebView-based payment for one invoice through two chained requests. The first loads the
 * terminal settings: by repair ticket when the invoice has one, and by invoice id otherwise. The
 * second loads the widget HTML built from the invoice id and sum. A failure at either step ends in
 * the same icon message.
 */
package ru.velrefen.app.screens.invoice.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.models.PaymoModel
import ru.velrefen.domain.interactor.PaymoModelOperations
import ru.velrefen.domain.models.Invoice
import ru.velrefen.domain.models.PaymoSettingsData

/**
 * Pays an invoice in the payment terminal's widget: the terminal of the invoice's ticket (or of the
 * invoice itself) is looked up first, then the widget's HTML is shown.
 */
class InvoicePaymentActivity : AppActivity() {

    private val paymoModel: PaymoModelOperations = PaymoModel()
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun getLayoutView(): View {
        // The view is built in code rather than inflated. JavaScript is switched on before any
        // HTML is loaded into it.
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        return webView
    }

    override fun showBackButton() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.invoice_payment_title))
        @Suppress("DEPRECATION")
        val invoice = intent.getSerializableExtra(EXTRA_INVOICE) as Invoice
        val onTerminalLoaded = PaymoModelOperations.PaymoKeysListener {
            paymoModel.getPaymoWidget(PaymoSettingsData(invoice.id, invoice.sum), { html ->
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }, ::showError)
        }
        val ticket = invoice.paymentTicketBasis
        if (ticket != null) paymoModel.loadRepairTerminalSettings(ticket.id, onTerminalLoaded, ::showError)
        else paymoModel.loadTerminalSettings(invoice.id, onTerminalLoaded, ::showError)
    }

    private fun showError(error: ErrorModelNew?) = showIconMessage(error?.title, error?.message)

    companion object {
        const val EXTRA_INVOICE = "ARG_USER"
    }
}
