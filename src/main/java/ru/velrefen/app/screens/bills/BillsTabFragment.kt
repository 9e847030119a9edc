/*
 * Both tabs share one RecyclerView: choosing a tab puts a fresh adapter on it, and both adapters
 * read the shared invoices, addresses, base item and debtor flag, so each loader only updates
 * those fields and calls notifyDataSetChanged. Invoices are gathered from the tickets' invoices
 * each time the bills tab is shown; addresses load once per view and again after a delivery
 * change. The fragment's arguments hold the selected tab and a pending push, so both survive
 * recreation.
 */
package ru.velrefen.app.screens.bills

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.bills.finance_summary.adapter.SummaryAddressViewHolder
import ru.velrefen.app.screens.invoice.InvoiceViewHolder
import ru.velrefen.app.screens.invoice.info.InvoiceInfoActivity
import ru.velrefen.app.screens.invoice.payment.InvoicePaymentActivity
import ru.velrefen.app.screens.payment.PaymentsActivity
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.data.models.ConfigurationItemInfoModel
import ru.velrefen.data.models.RequestModel
import ru.velrefen.data.models.UserModel
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.Invoice
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PersonalAccount
import ru.velrefen.domain.models.ReceiveReceiptByMailData
import ru.velrefen.domain.models.Request

/**
 * The bills section: the invoices of the tenant's tickets and the tenant's addresses with their receipt
 * delivery. An address's payments named by a push open once the addresses have arrived.
 */
class BillsTabFragment : Fragment() {

    /**
     * The ordinal travels in push extras, so the order is fixed.
     */
    enum class Tabs(@StringRes val titleResId: Int) {
        BILLS(R.string.bills_tab_bills),
        SUMMARY(R.string.bills_tab_summary)
    }

    private val requestModel = RequestModel()
    private val configurationItemInfoModel = ConfigurationItemInfoModel()
    /**
     * Filled only by loadRequestInvoices and read by InvoicesAdapter.
     */
    private val invoices = ArrayList<Invoice>()
    private val addresses = ArrayList<ConfigurationItem>()
    /**
     * Passed to every invoice row; null until the addresses arrive.
     */
    private var baseConfigurationItem: ConfigurationItem? = null
    /**
     * False until the user info arrives, which then rebinds the shown rows.
     */
    private var isDebtor = false
    private lateinit var list: RecyclerView

    // InvoiceInfoActivity answers RESULT_OK once its payment screen was opened.
    private val invoiceInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) loadInvoices()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bills_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.findViewById(R.id.bills_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        val tabs = view.findViewById<TabLayout>(R.id.bills_tabs)
        // Tabs are added in enum order, so a tab position equals its Tabs ordinal, which the
        // lookups below rely on.
        Tabs.values().forEach { tabs.addTab(tabs.newTab().setText(it.titleResId)) }
        // A stored position with no tab gives null, leaving the first tab selected.
        tabs.getTabAt(requireArguments().getInt(ARG_TAB))?.select()
        // The listener is added after the preset selection, so that selection doesn't fire it; the
        // next line shows the tab directly instead.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(Tabs.values()[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        showTab(Tabs.values()[tabs.selectedTabPosition])
        // Whichever adapter is shown is rebound once the debtor flag is known.
        UserModel().getUserInfo({ userInfo ->
            isDebtor = userInfo?.debtorInfo?.isDebtor == true
            list.adapter?.notifyDataSetChanged()
        }, ::showError)
        loadAddresses()
    }

    private fun showTab(tab: Tabs) {
        // Keeping the tab in the arguments lets a recreated fragment reopen it.
        requireArguments().putInt(ARG_TAB, tab.ordinal)
        if (tab == Tabs.BILLS) {
            // Invoices are fetched again on every switch to this tab; the addresses tab only shows
            // what loadAddresses last brought.
            list.adapter = InvoicesAdapter()
            loadInvoices()
        } else {
            list.adapter = AddressesAdapter()
        }
    }

    private fun loadInvoices() {
        // Only the first PAGE_SIZE tickets of each kind are taken, so at most 50 actual and 50
        // archived; the archived ones are asked for after the actual ones answer.
        requestModel.getActualRequests(0, PAGE_SIZE, { actual, _ ->
            requestModel.getArchivedRequests(0, PAGE_SIZE, { archived, _ -> loadRequestInvoices(actual + archived) }, ::showError)
        }, ::showError)
    }

    /**
     * The list is replaced once every ticket has answered, newest invoice first.
     */
    private fun loadRequestInvoices(requests: List<Request>) {
        val loaded = ArrayList<Invoice>()
        // Counts the tickets still to answer; with 3 tickets the third answer brings it to 0 and
        // shows the list.
        var pending = requests.size
        val showLoaded = {
            invoices.clear()
            invoices.addAll(loaded.sortedByDescending { it.id })
            list.adapter?.notifyDataSetChanged()
        }
        // No tickets means no callback will come, so the empty list is shown at once.
        if (pending == 0) showLoaded()
        requests.forEach { request ->
            requestModel.getRequestInvoices(request.id, { requestInvoices, _ ->
                loaded.addAll(requestInvoices)
                if (--pending == 0) showLoaded()
            }, ::showError)
        }
    }

    private fun loadAddresses() {
        configurationItemInfoModel.loadConfigurationItems({ loaded ->
            baseConfigurationItem = loaded.basicConfigurationItem
            addresses.clear()
            // A null item list leaves no addresses.
            addresses.addAll(loaded.items.orEmpty())
            list.adapter?.notifyDataSetChanged()
            // Called only here because the pushed account must be matched against the addresses
            // just loaded.
            openPushedPayments()
        }, ::showError)
    }

    /**
     * A personal-account push names the payment type and the personal account id.
     */
    private fun openPushedPayments() {
        // If the fragment is already detached when the answer comes, nothing opens and the push
        // stays pending.
        val context = context ?: return
        val arguments = requireArguments()
        // -1, an absent value or an out-of-range ordinal gives null and ends here; ordinal 1, for
        // example, gives the second PaymentInfo.Type.
        val type = PaymentInfo.Type.values().getOrNull(arguments.getInt(ARG_PAYMENT_TYPE, -1)) ?: return
        // Clearing the type stops later address reloads, such as after a delivery change, from
        // opening the payments again.
        arguments.putInt(ARG_PAYMENT_TYPE, -1)
        // With no address matching the id nothing opens, and the type is cleared all the same.
        addresses.find { it.personalAccount?.id == arguments.getLong(ARG_PERSONAL_ACCOUNT_ID) }
            ?.let { PaymentsActivity.open(context, it, type) }
    }

    private fun choosePaymentType(item: ConfigurationItem) {
        // The dialog lists the types in enum order, so which indexes the same array.
        val types = PaymentInfo.Type.values()
        AlertDialog.Builder(requireContext())
            .setItems(types.map { getString(it.descriptionResId) }.toTypedArray()) { _, which ->
                PaymentsActivity.open(requireContext(), item, types[which])
            }
            .show()
    }

    /**
     * Success reloads the addresses so the rows show the new delivery.
     */
    private fun changeReceiptDelivery(personalAccount: PersonalAccount, byMail: Boolean, email: String?) =
        configurationItemInfoModel.changeReceiveReceiptByMail(personalAccount.id,
            ReceiveReceiptByMailData(byMail, email), { loadAddresses() }, ::showError)

    /**
     * A null error passes a null title and message on.
     */
    private fun showError(error: ErrorModelNew?) {
        activity?.let { AppActivity.showIconMessage(it, error?.title, error?.message) }
    }

    private val invoiceClickListener = object : InvoiceViewHolder.OnInvoiceClickListener {
        override fun onInvoiceClicked(invoice: Invoice) {
            // Started for a result, so the invoices reload when it reports RESULT_OK.
            invoiceInfoLauncher.launch(Intent(requireContext(), InvoiceInfoActivity::class.java)
                .putExtra(InvoiceInfoActivity.EXTRA_INVOICE_ID, invoice.id))
        }

        override fun onPayButtonClicked(invoice: Invoice) {
            // Started without a result, so nothing reloads when it returns.
            startActivity(Intent(requireContext(), InvoicePaymentActivity::class.java)
                .putExtra(InvoicePaymentActivity.EXTRA_INVOICE, invoice))
        }
    }

    private val summaryAddressClickListener = object : SummaryAddressViewHolder.OnSummaryAddressClickListener {
        override fun onSettingsClicked(personalAccount: PersonalAccount) {
            val email = EditText(requireContext())
            email.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            email.setText(personalAccount.receiptsEmail)
            // The positive button sends the typed address with byMail false, the neutral one keeps
            // the current receipts e-mail with byMail true, and cancel changes nothing.
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.receipt_delivery_title)
                .setView(email)
                .setPositiveButton(R.string.receipt_delivery_by_email) { _, _ ->
                    changeReceiptDelivery(personalAccount, false, email.text.toString())
                }
                .setNeutralButton(R.string.receipt_delivery_by_mail) { _, _ ->
                    changeReceiptDelivery(personalAccount, true, personalAccount.receiptsEmail)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        // The button shows only while the account has an unconfirmed e-mail.
        override fun onResendEmailClicked(personalAccount: PersonalAccount) {
            // updateEmail is called with the unconfirmed address, and success names that address
            // in the email_resent message.
            val email = personalAccount.newNotConfirmedReceiptsEmail!!
            UserModel().updateEmail(email, {
                // The activity may be gone by the time the answer arrives, and then nothing is
                // shown.
                activity?.let { AppActivity.showIconMessage(it, null, it.getString(R.string.email_resent, email)) }
            }, ::showError)
        }
    }

    private inner class InvoicesAdapter : RecyclerView.Adapter<InvoiceViewHolder>() {
        override fun getItemCount() = invoices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InvoiceViewHolder(layoutInflater, parent)

        /**
         * The base item and debtor flag are read at each bind, so rows bound before they arrive
         * are corrected by the later notifyDataSetChanged.
         */
        override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) =
            holder.bind(invoices[position], baseConfigurationItem, isDebtor, position, invoiceClickListener)
    }

    private inner class AddressesAdapter : RecyclerView.Adapter<SummaryAddressViewHolder>() {
        override fun getItemCount() = addresses.size

        // No first-commit setting turns account-system integration off, so the receipt e-mail
        // controls follow only the row's own conditions.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SummaryAddressViewHolder(
            layoutInflater.inflate(R.layout.item_summary_address, parent, false), true, summaryAddressClickListener)

        override fun onBindViewHolder(holder: SummaryAddressViewHolder, position: Int) {
            val item = addresses[position]
            holder.bind(item)
            // Set on every bind, so the click captures the item now at this position.
            holder.itemView.setOnClickListener { choosePaymentType(item) }
        }
    }

    companion object {
        /**
         * Largest number of tickets asked for from each list.
         */
        private const val PAGE_SIZE = 50
        private const val ARG_TAB = "ARG_TAB"
        private const val ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE"
        private const val ARG_PERSONAL_ACCOUNT_ID = "ARG_PERSONAL_ACCOUNT_ID"

        /**
         * paymentTypeOrdinal is a PaymentInfo.Type ordinal or -1; it opens the payments of the address
         * whose personal account has personalAccountId.
         */
        fun newInstance(tab: Int, paymentTypeOrdinal: Int, personalAccountId: Long) = BillsTabFragment().apply {
            // tab is a Tabs ordinal.
            arguments = bundleOf(ARG_TAB to tab, ARG_PAYMENT_TYPE to paymentTypeOrdinal,
                ARG_PERSONAL_ACCOUNT_ID to personalAccountId)
        }
    }
}
