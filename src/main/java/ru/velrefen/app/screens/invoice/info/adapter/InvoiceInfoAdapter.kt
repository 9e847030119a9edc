/*
 * Renders a mixed list of invoice screen rows and picks each row type from the class of the
 * element. InvoiceViewHolder draws the Invoice card, two-line platform rows show the services, a
 * one-line row shows the header, and a plain Button made in code is the receipt action. Taps are
 * not handled here but passed to the pay and attachment listeners the screen sets. Until a
 * listener is set, its tap does nothing.
 */
package ru.velrefen.app.screens.invoice.info.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens.invoice.InvoiceViewHolder
import ru.velrefen.domain.models.AttachedFile
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.Invoice
import ru.velrefen.domain.models.adapter_items.InvoiceButtons
import ru.velrefen.domain.models.adapter_items.InvoiceDetailsHeader
import ru.velrefen.helpers.StringsHelper

/**
 * Rows of the invoice screen: the invoice card (its pay button included), a services header, one row per
 * bill service and the receipt button. configurationItem gives the address when the invoice has none.
 */
class InvoiceInfoAdapter(
    private val layoutInflater: LayoutInflater,
    private val configurationItem: ConfigurationItem?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds elements of any class. The row type follows from each element's class, and the list
     * order is the screen order.
     */
    private val items = ArrayList<Any>()
    private var onPayClickListener: OnPayClickListener? = null
    private var onAttachmentClickListener: OnAttachmentClickListener? = null

    fun setOnPayClickListener(listener: OnPayClickListener) {
        onPayClickListener = listener
    }

    fun setOnAttachmentClickListener(listener: OnAttachmentClickListener) {
        onAttachmentClickListener = listener
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter. It
     * notifies no observer itself, so the caller redraws after calling it.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount() = items.size

    /**
     * Anything not matched falls to TYPE_SERVICE. In onBindViewHolder only an Invoice.BillService
     * fills that row; any other class leaves it blank.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is Invoice -> TYPE_INVOICE
        is InvoiceDetailsHeader -> TYPE_HEADER
        is InvoiceButtons -> TYPE_BUTTONS
        else -> TYPE_SERVICE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_INVOICE -> InvoiceViewHolder(layoutInflater, parent)
        // The button text is set once, here; binding only attaches the click listener.
        TYPE_BUTTONS -> object : RecyclerView.ViewHolder(Button(parent.context).apply { setText(R.string.invoice_receipt) }) {}
        TYPE_HEADER -> object : RecyclerView.ViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {}
        else -> object : RecyclerView.ViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Invoice -> (holder as InvoiceViewHolder).bind(item, configurationItem, false, position,
                object : InvoiceViewHolder.OnInvoiceClickListener {
                    // A tap on the card itself does nothing on this screen. Only its pay button is
                    // forwarded.
                    override fun onInvoiceClicked(invoice: Invoice) {}

                    override fun onPayButtonClicked(invoice: Invoice) {
                        onPayClickListener?.onPayClicked(invoice)
                    }
                })
            is InvoiceDetailsHeader -> holder.itemView.findViewById<TextView>(android.R.id.text1).setText(R.string.invoice_services)
            // The receipt of an invoice is served at invoices/{id}/receipt of the instance API.
            is InvoiceButtons -> holder.itemView.setOnClickListener {
                onAttachmentClickListener?.onAttachmentClicked(AttachedFile(url = "invoices/${item.invoice.id}/receipt"))
            }
            is Invoice.BillService -> {
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.name
                // The sum is formatted by StringsHelper with the 0.00 pattern.
                holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                    StringsHelper.getFormattedPrice(item.sum, "0.00", true)
            }
        }
    }

    fun interface OnPayClickListener {
        fun onPayClicked(invoice: Invoice)
    }

    fun interface OnAttachmentClickListener {
        fun onAttachmentClicked(attachment: AttachedFile)
    }

    private companion object {
        /**
         * The type constants only need to differ from each other. getItemViewType and
         * onCreateViewHolder must map them the same way.
         */
        const val TYPE_INVOICE = 0
        const val TYPE_HEADER = 1
        const val TYPE_SERVICE = 2
        const val TYPE_BUTTONS = 3
    }
}
