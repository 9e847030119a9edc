/*
 * Shows a paged list of receipt months for one address and payment type, and each row opens its
 * PDF. The view model is initialised from the intent extras and answers through initPagerAdapter
 * whether any receipts exist; only a true answer starts paging. Pages are fetched straight from
 * PaymentModel into the activity's own list. nextPage, hasMore and loading are kept here so the
 * scroll callbacks and the first load share one cursor. The activity must be started through open,
 * which puts both extras it reads.
 */
package ru.velrefen.app.screens.bills.receipts

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R
import ru.velrefen.app.screens._base.BaseActivity
import ru.velrefen.app.screens.pdf_viewer.PdfViewerActivity
import ru.velrefen.data.models.PaymentModel
import ru.velrefen.databinding.ActivityReceiptTabBinding
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.Receipt
import ru.velrefen.modern.helpers.DatesHelper

/**
 * Receipts of an address and payment type, a row per month opening its file; a text instead when
 * the view model finds none.
 */
class ReceiptTabActivity : BaseActivity() {

    override val viewModel: ReceiptTabViewModel by viewModels()

    private lateinit var binding: ActivityReceiptTabBinding
    /**
     * Grows only by appended pages. The adapter reads it directly, so its order is the display
     * order.
     */
    private val receipts = mutableListOf<Receipt>()
    private var nextPage = 0
    private var hasMore = true
    /**
     * Set for the length of one request, so repeated scroll callbacks start no second, parallel
     * load of the same page.
     */
    private var loading = false

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = receipts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val receipt = receipts[position]
            val month = DatesHelper.getDateStringFullMonthWithYear(receipt.year, receipt.month)
            (holder.itemView as TextView).text = month
            // A receipt without a url ignores the click. Otherwise the formatted month also names
            // the file in the viewer.
            holder.itemView.setOnClickListener {
                receipt.url?.let { PdfViewerActivity.open(this@ReceiptTabActivity, it, getString(R.string.receipts_file_name, month)) }
            }
        }
    }

    override fun setContentView() {
        binding = ActivityReceiptTabBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        title = getString(R.string.receipts_title)
        binding.recyclerReceipts.layoutManager = LinearLayoutManager(this)
        binding.recyclerReceipts.adapter = adapter
        binding.recyclerReceipts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires when the list cannot move further down. RecyclerView also calls onScrolled
                // with zero deltas after a layout changes the visible range, so a first page too
                // short to fill the screen pulls in the next one without any scroll.
                if (!recyclerView.canScrollVertically(1)) loadReceipts()
            }
        })
        // The cast fails if the activity was not started with a PaymentInfo.Type under
        // ARG_PAYMENT_TYPE, which open guarantees.
        val type = intent.getSerializableExtra(ARG_PAYMENT_TYPE) as PaymentInfo.Type
        viewModel.init(intent.getParcelableExtra(ARG_CONFIGURATION_ITEM), type.name)
    }

    override fun subscribeToViewModel() {
        viewModel.initPagerAdapter.observe(this) { hasReceipts ->
            binding.recyclerReceipts.isVisible = hasReceipts
            binding.textNoReceipts.isVisible = !hasReceipts
            if (hasReceipts) loadReceipts()
        }
    }

    /**
     * Loads the next page; does nothing while a page is loading or after the last one.
     */
    private fun loadReceipts() {
        if (loading || !hasMore) return
        loading = true
        PaymentModel().loadReceipts(
            viewModel.getCurrentConfigurationItem().personalAccount?.id ?: 0L,
            viewModel.getPaymentType().name,
            nextPage,
            PaymentModel.PAGE_SIZE,
            { list, more ->
                loading = false
                hasMore = more
                // The page counter moves only on success. After pages 0 and 1 load, the next
                // request asks for page 2; a failed request leaves the counter unchanged, so the
                // same page is retried.
                nextPage++
                receipts.addAll(list)
                adapter.notifyDataSetChanged()
            },
            {
                loading = false
                viewModel.handleError(it)
            })
    }

    companion object {
        private const val ARG_CONFIGURATION_ITEM = "ARG_CONFIGURATION_ITEM"
        private const val ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE"

        @JvmStatic
        fun open(context: Context, configurationItem: ConfigurationItem, type: PaymentInfo.Type) {
            context.startActivity(
                Intent(context, ReceiptTabActivity::class.java)
                    .putExtra(ARG_CONFIGURATION_ITEM, configurationItem)
                    .putExtra(ARG_PAYMENT_TYPE, type)
            )
        }
    }
}
