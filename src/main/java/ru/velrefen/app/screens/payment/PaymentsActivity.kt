/*
 * A PaymentsController, chosen by payment type, loads the data and calls back through
 * PaymentsViewOperations. Each callback stores its part in a field and calls render. render
 * rebuilds the rows of the single adapter from the fields of the current section. The tab buttons
 * switch the section and load tariffs or details the first time they open, and scrolling to the
 * bottom of the payments asks for the next page. The controller outlives the activity through
 * StateSaver: it is put there in onDestroy, taken back in onCreate, reattached with onTakeView and
 * refreshed.
 */
package ru.velrefen.app.screens.payment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens._base.ui.StateSaver
import ru.velrefen.app.screens._base.ui.dialog.YesNoExtendedDialog
import ru.velrefen.app.screens.bills.detailing.DetailingFragment
import ru.velrefen.app.screens.bills.receipts.ReceiptTabActivity
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.DetailPayment
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.Properties
import ru.velrefen.domain.models.Service
import ru.velrefen.domain.models.Tariff
import ru.velrefen.domain.models.TariffDescription
import ru.velrefen.domain.models.adapter_items.AddressPaymentInfo
import ru.velrefen.domain.models.adapter_items.AutoPaymentInfo
import ru.velrefen.domain.models.adapter_items.CalculateTariffService
import ru.velrefen.domain.models.adapter_items.DetailsServiceInfo
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo
import ru.velrefen.domain.models.adapter_items.NoPayments
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.modern.helpers.DatesHelper

/**
 * Payments of one address and payment type. One list shows the section chosen above it: payments
 * (address header, auto payment, payments, fast services), tariffs or payment details.
 */
class PaymentsActivity : AppActivity(), PaymentsViewOperations, YesNoExtendedDialog.ActionListener {

    /**
     * The section decides which rows render builds; the scroll listener and the head-row clicks
     * also branch on it.
     */
    private enum class Section { PAYMENTS, TARIFFS, DETAILS }

    /**
     * Set to null in onDestroy. Every use goes through ?., so clicks that arrive after that do
     * nothing.
     */
    private var controller: PaymentsController<PaymentsViewOperations>? = null
    /**
     * Created anew in each onCreate over the fragment manager; it carries the controller under TAG
     * from one instance to the next.
     */
    private var stateSaver: StateSaver<PaymentsController<PaymentsViewOperations>>? = null

    private lateinit var progress: ProgressBar
    private val adapter = PaymentsAdapter()
    private var section = Section.PAYMENTS

    /**
     * The rows delivered by showItems.
     */
    private var header: List<Any> = emptyList()
    /**
     * A copy of controller.getPaymentsItems(), taken on each showItems call.
     */
    private var paymentItems: List<Any> = emptyList()
    private var services: List<Service> = emptyList()
    /**
     * Overrides the auto payment stored inside the AutoPaymentInfo row; null means the row's own
     * one is shown.
     */
    private var shownAutoPayment: AutoPayment? = null
    /**
     * The tariffs keyed by service. When two tariffs share a service, associateBy keeps the last
     * one.
     */
    private var tariffs: Map<String, Tariff> = emptyMap()
    /**
     * This list may hold nulls, which come from notifyTariffAdapter and which render drops. While
     * it is empty, the tariffs tab loads again when opened.
     */
    private var tariffItems: List<Any?> = emptyList()
    private var detailPayment: DetailPayment? = null
    /**
     * Kept by reference, so changes the controller makes to the visibility flags show on the next
     * render; while empty, the details tab loads again when opened.
     */
    private var detailItems: List<Any> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_payments

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // open always sets this extra; if it is missing, the cast throws.
        val type = intent.getSerializableExtra(ARG_PAYMENT_TYPE) as PaymentInfo.Type
        setToolbarTitle(getString(type.descriptionResId))
        initViews(type)

        stateSaver = StateSaver(supportFragmentManager)
        // Reuses a controller kept across recreation, else starts a fresh one for the type.
        if (controller == null) {
            // The configuration item must be present, because !! throws otherwise.
            val configurationItem = intent.getParcelableExtra<ConfigurationItem>(ARG_CONFIGURATION_ITEM)!!
            // A controller stored under TAG takes precedence; otherwise a new one is built, and
            // the when covers both payment types.
            controller = stateSaver!!.get(TAG) ?: when (type) {
                PaymentInfo.Type.UTILITIES -> UtilitiesPaymentsController(configurationItem)
                PaymentInfo.Type.REPAIR -> RepairPaymentsController(configurationItem)
            }
        }
        // The second argument tells the controller whether the activity is being restored from
        // saved state.
        controller?.onTakeView(this, savedInstanceState != null)
        // Data is reloaded on every creation, including after a restored controller is reattached.
        controller?.refreshData()
    }

    private fun initViews(type: PaymentInfo.Type) {
        progress = findViewById(R.id.progressPayments)
        val recycler = findViewById<RecyclerView>(R.id.recyclerPayments)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom. Every scroll event there calls
                // loadNextPage, but only in the payments section.
                if (section == Section.PAYMENTS && !recyclerView.canScrollVertically(1)) controller?.loadNextPage()
            }
        })
        findViewById<View>(R.id.buttonTabPayments).setOnClickListener { showSection(Section.PAYMENTS) }
        findViewById<View>(R.id.buttonTabTariffs).setOnClickListener {
            // The section switches first, so the list changes at once, even before the tariffs
            // arrive.
            showSection(Section.TARIFFS)
            if (tariffItems.isEmpty()) controller?.loadTariffs()
        }
        findViewById<View>(R.id.buttonTabDetails).setOnClickListener {
            showSection(Section.DETAILS)
            // Details load only while nothing is held yet; later visits show the stored rows.
            if (detailItems.isEmpty()) controller?.loadDetailsPayment()
        }
        findViewById<View>(R.id.buttonPay).setOnClickListener { controller?.onPayClicked() }
        findViewById<View>(R.id.buttonHistory).setOnClickListener {
            controller?.let {
                // The history fragment goes on the back stack, so Back returns to this list.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, DetailingFragment.newInstance(it.getConfigurationItem(), it.getPaymentType()))
                    .addToBackStack(null)
                    .commit()
            }
        }
        findViewById<View>(R.id.buttonReceipts).setOnClickListener {
            controller?.let { ReceiptTabActivity.open(this, it.getConfigurationItem(), type) }
        }
    }

    private fun showSection(newSection: Section) {
        section = newSection
        render()
    }

    private fun render() {
        // Rows are rebuilt from the stored fields on every call. For example, 1 header row, 3
        // payments and 2 services give 6 rows, in that order.
        adapter.rows = when (section) {
            Section.PAYMENTS -> header + paymentItems + services
            Section.TARIFFS -> tariffItems.filterNotNull()
            // Detail and calculation rows show only while their service is expanded.
            Section.DETAILS -> listOfNotNull(detailPayment) + detailItems.filter { item ->
                when (item) {
                    is DetailsServiceInfo -> item.visibility
                    is CalculateTariffService -> item.visibility
                    else -> true
                }
            }
        }
        // Every change redraws the whole list.
        adapter.notifyDataSetChanged()
    }

    /**
     * The tariffs and details sections share head-service rows, so the current section picks which
     * controller call handles the click; the list that section currently holds is passed along.
     */
    private fun onHeadServiceClicked(item: HeadServiceInfo) {
        if (section == Section.TARIFFS) controller?.onClickTariff(item, tariffItems)
        else controller?.clickArrowDetails(item, detailItems)
    }

    /**
     * Every sum on this screen is formatted here, with the pattern "0.00".
     */
    private fun price(sum: Double?) = StringsHelper.getFormattedPrice(sum, "0.00", true)

    override fun showItems(items: List<Any>) {
        header = items
        // orEmpty gives no payment rows when the controller is gone.
        paymentItems = controller?.getPaymentsItems().orEmpty().toList()
        render()
    }

    override fun showMessageForDebtor() {
        // Nothing in this class hides the debtor message once it is shown.
        findViewById<View>(R.id.textDebtorMessage).isVisible = true
    }

    override fun checkVisibilityDetails(properties: Properties) {
        findViewById<View>(R.id.buttonTabDetails).isVisible = properties.showPaymentDetails
    }

    override fun checkVisibilityTariff(properties: Properties) {
        findViewById<View>(R.id.buttonTabTariffs).isVisible = properties.showTariffs
        // The properties have arrived, and the fast-service check reads them.
        controller?.loadAvailableFastRequestServiceList()
    }

    override fun hideLoading() {
        progress.isVisible = false
    }

    override fun showLoading() {
        progress.isVisible = true
    }

    /**
     * The dialog variants use the same progress bar as plain loading.
     */
    override fun showLoadingDialog() = showLoading()

    override fun hideLoadingDialog() = hideLoading()

    override fun selectPaymentList() = showSection(Section.PAYMENTS)

    override fun showAutoPaymentCancelConfirmation() {
        // The answer comes back through onYesClicked or onNoClicked with
        // REQUEST_AUTO_PAYMENT_CANCEL.
        YesNoExtendedDialog.open(
            supportFragmentManager,
            0,
            getString(R.string.payments_auto_payment_cancel_title),
            getString(R.string.payments_auto_payment_cancel_message),
            getString(R.string.payments_auto_payment_cancel_yes),
            getString(R.string.cancel),
            REQUEST_AUTO_PAYMENT_CANCEL
        )
    }

    /**
     * The sum to pay is the debt, that is the negated balance. No payment terminal for personal
     * accounts is offered by the models, so paying re-reads the account as after a payment.
     */
    override fun showPaymentDetails(paymentInfo: PaymentInfo, configurationItem: ConfigurationItem, autoPayment: AutoPayment?) {
        // The sum to pay never goes below zero. A balance of -1500.5 gives 1500.50 to pay, while a
        // balance of 200.0 gives max(-200.0, 0.0) = 0.00.
        val message = StringBuilder(configurationItem.subLabel).append('\n')
            .append(getString(R.string.payments_to_pay, price(maxOf(-paymentInfo.balance, 0.0))))
        // The extra note appears only for an auto payment that is on but does not yet exist on the
        // server.
        if (autoPayment?.status == AutoPayment.AUTO_PAYMENT_STATUS_ON && !autoPayment.isExistsOnServer) {
            message.append('\n').append(getString(R.string.payments_auto_payment_with_payment))
        }
        AlertDialog.Builder(this)
            .setTitle(paymentInfo.serviceType.descriptionResId)
            .setMessage(message)
            .setPositiveButton(R.string.payments_pay) { _, _ -> controller?.onPaymentResult() }
            .setNegativeButton(R.string.cancel, null)
            // A switch turned on to get here shows the real state again.
            .setOnDismissListener { render() }
            .show()
    }

    override fun showAdditionalServices(services: List<Service>) {
        this.services = services
        render()
    }

    override fun clearPaymentItems() {
        // The auto-payment override is reset too, so the next AutoPaymentInfo row shows its own
        // state.
        header = emptyList()
        paymentItems = emptyList()
        shownAutoPayment = null
        render()
    }

    override fun showAutoPaymentWidget(autoPayment: AutoPayment?, offerAutoPayUrl: String?) {
        // Without a browser the offer does not open.
        try {
            // A null URL opens nothing; the widget is updated in every case.
            if (offerAutoPayUrl != null) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(offerAutoPayUrl)))
        } catch (ignore: ActivityNotFoundException) {
        }
        updateAutoPayment(autoPayment)
    }

    override fun updateAutoPayment(autoPayment: AutoPayment?) {
        shownAutoPayment = autoPayment
        render()
    }

    override fun setTariffsItems(tariffs: List<Tariff>) {
        // Each tariff becomes a head row carrying its price; RowHolder later looks the tariff up
        // by service to show its name and unit.
        this.tariffs = tariffs.associateBy { it.service }
        tariffItems = tariffs.map { HeadServiceInfo(it.service, it.price) }
        render()
    }

    override fun setTariffsItems(tariffs: List<Tariff>, info: CalculateTariffService) {
        // When no tariff matches the calculation's parent, the parent string itself serves as the
        // title.
        val tariff = tariffs.find { it.service == info.parent }
        val calculation = getString(R.string.payments_calculation, info.volume.toString(), info.unit.orEmpty(), price(info.tariff), price(info.sum))
        showIconMessage(tariff?.name ?: info.parent, calculation)
    }

    override fun notifyTariffAdapter(items: List<Any?>) {
        tariffItems = items
        render()
    }

    override fun setDetailItems(detailPayment: DetailPayment, items: MutableList<Any>) {
        this.detailPayment = detailPayment
        // The list is kept as given, not copied; notifyDetailsAdapter later re-renders and
        // re-filters it.
        detailItems = items
        render()
    }

    override fun notifyDetailsAdapter() = render()

    override fun onYesClicked(requestCode: Int) {
        // Answers to any other request code are ignored.
        if (requestCode == REQUEST_AUTO_PAYMENT_CANCEL) controller?.onAutoPaymentCancelConfirmClicked()
    }

    /**
     * The switch turned off by the user shows the auto payment as on again.
     */
    override fun onNoClicked(requestCode: Int) = render()

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, rotation included; the next onCreate takes the controller
        // back from StateSaver.
        stateSaver?.put(TAG, controller)
        controller = null
    }

    private inner class PaymentsAdapter : RecyclerView.Adapter<RowHolder>() {
        /**
         * render replaces this list as a whole before it notifies.
         */
        var rows: List<Any> = emptyList()

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payments_row, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(rows[position])
    }

    private inner class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.textRowTitle)
        private val text: TextView = view.findViewById(R.id.textRowText)
        private val switch: SwitchCompat = view.findViewById(R.id.switchRow)
        private val button: Button = view.findViewById(R.id.buttonRow)

        fun bind(item: Any) {
            // Rows are recycled, so the views only some rows use are reset first.
            switch.setOnCheckedChangeListener(null)
            switch.isVisible = false
            button.isVisible = false
            itemView.setOnClickListener(null)
            title.text = null
            text.text = null
            when (item) {
                is AddressPaymentInfo -> {
                    title.text = item.configurationItem.subLabel
                    // listOfNotNull drops the account line when there is no personal account or no
                    // number.
                    text.text = listOfNotNull(
                        getString(item.serviceType.descriptionResId),
                        item.configurationItem.personalAccount?.number?.let { getString(R.string.summary_screen_account_number) + it },
                        getString(R.string.payments_balance, price(item.balance)),
                    ).joinToString("\n")
                }
                is AutoPaymentInfo -> {
                    // A state passed in through updateAutoPayment takes precedence over the one
                    // stored in the row.
                    val autoPayment = shownAutoPayment ?: item.autoPayment
                    title.setText(R.string.payments_auto_payment)
                    text.text = autoPayment.email
                    switch.isVisible = true
                    switch.isChecked = autoPayment.status == AutoPayment.AUTO_PAYMENT_STATUS_ON
                    switch.setOnCheckedChangeListener { _, isChecked -> controller?.onAutoPaymentSwitched(isChecked) }
                }
                is NoPayments -> {
                    title.setText(R.string.payments_no_payments)
                    text.setText(item.serviceType.descriptionResId)
                }
                is Payment -> {
                    title.text = price(item.paymentSum)
                    text.text = DatesHelper.getDateDetail(item.date)
                    button.isVisible = true
                    button.setText(R.string.payments_repeat)
                    button.setOnClickListener { controller?.repeatPayment(item) }
                }
                is Service -> {
                    title.text = item.name
                    // With no price, the text stays empty.
                    text.text = item.price?.let { price(it) }
                }
                is HeadServiceInfo -> {
                    // The tariff name and unit are shown only in the tariffs section; in details
                    // the same row shows its sum. For example, a head row for service "A" shows
                    // tariff A's name there and the formatted sum elsewhere.
                    val tariff = if (section == Section.TARIFFS) tariffs[item.headService] else null
                    title.text = tariff?.name ?: item.headService
                    text.text = tariff?.let { getString(R.string.payments_tariff_price, price(it.price), it.unit.orEmpty()) } ?: price(item.sum)
                    itemView.setOnClickListener { onHeadServiceClicked(item) }
                }
                is TariffDescription -> text.text = item.description
                is DetailPayment -> {
                    title.text = DatesHelper.getDateDetail(item.date)
                    text.text = getString(R.string.payments_details_total, price(item.totalSum))
                }
                is DetailsServiceInfo -> {
                    title.text = item.name
                    text.text = price(item.sum)
                }
                is CalculateTariffService -> {
                    text.text = getString(R.string.payments_calculation, item.volume.toString(), item.unit.orEmpty(), price(item.tariff), price(item.sum))
                    // A click on a calculation row asks the controller for the tariffs of that
                    // calculation.
                    itemView.setOnClickListener { controller?.loadTariffs(item) }
                }
            }
        }
    }

    companion object {
        /**
         * Key under which the controller is stored in StateSaver.
         */
        val TAG: String = PaymentsActivity::class.java.name

        private const val ARG_CONFIGURATION_ITEM = "ARG_CONFIGURATION_ITEM"
        private const val ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE"
        /**
         * This code tells the answer of the cancel dialog apart in onYesClicked.
         */
        private const val REQUEST_AUTO_PAYMENT_CANCEL = 1301

        @JvmStatic
        fun open(context: Context, configurationItem: ConfigurationItem, type: PaymentInfo.Type) {
            // The type is passed as a Serializable extra, which onCreate reads back with
            // getSerializableExtra.
            context.startActivity(
                Intent(context, PaymentsActivity::class.java)
                    .putExtra(ARG_CONFIGURATION_ITEM, configurationItem)
                    .putExtra(ARG_PAYMENT_TYPE, type)
            )
        }
    }
}
