/*
 * The fragment-scoped DetailingViewModel holds the address, the payment type and the loaded
 * operations. The fragment feeds it scroll-end requests and pay-debt taps and reacts to its
 * LiveData: new operation lists replace the adapter's items, a payment-details event is passed to
 * the host, and messages and log-out are shown or acted on.
 */
package ru.velrefen.app.screens.bills.detailing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.app.screens.payment.PaymentsViewOperations
import ru.velrefen.databinding.FragmentDetailingBinding
import ru.velrefen.domain.models.ConfigurationItem

/**
 * Operation history of an address, month by month; pay-debt on a debt row takes the payment path
 * of the hosting payments screen.
 */
class DetailingFragment : Fragment() {

    private lateinit var binding: FragmentDetailingBinding
    private lateinit var viewModel: DetailingViewModel
    private lateinit var adapter: DetailingAdapter

    /**
     * The list length at which the next page was last asked for, so one length asks only once.
     */
    private var loadMoreAt = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDetailingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[DetailingViewModel::class.java]
        // The model outlives recreation, so it is initialised only on first creation.
        if (savedInstanceState == null) {
            val args = requireArguments()
            viewModel.init(args.getParcelable(ARG_CONFIGURATION_ITEM), args.getString(ARG_PAYMENT_TYPE))
        }
        // Rebuilt with each view; pay-debt sends the tapped row's balanceEnd to the model.
        adapter = DetailingAdapter(requireContext(), viewModel.getPaymentTypeRes()) { viewModel.onPayDebt(it.balanceEnd) }
        binding.recyclerDetailing.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerDetailing.adapter = adapter
        binding.recyclerDetailing.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for more only at the bottom, while the model allows it and the list is
                // longer than at the last request: at 20 rows the request sets loadMoreAt to 20,
                // and further scroll events do nothing until a page brings the list to, say, 40.
                if (!recyclerView.canScrollVertically(1) && viewModel.canLoadMore() && adapter.items.size > loadMoreAt) {
                    loadMoreAt = adapter.items.size
                    viewModel.loadMore()
                }
            }
        })

        // Observing through viewLifecycleOwner drops these observers with the view, so a recreated
        // view doesn't get them twice.
        viewModel.showOperationList.observe(viewLifecycleOwner) { adapter.setItems(it) }
        // Nothing happens when the host activity doesn't implement PaymentsViewOperations.
        viewModel.onSinglePaymentDetails.observe(viewLifecycleOwner) { configurationItem ->
            (activity as? PaymentsViewOperations)
                ?.showPaymentDetails(viewModel.getPaymentInfo(), configurationItem, viewModel.getAutoPayment())
        }
        viewModel.iconMessage.observe(viewLifecycleOwner) { AppActivity.showIconMessage(requireContext(), it.title, it.message) }
        // A log-out event leaves for the start screen.
        viewModel.logOutEvent.observe(viewLifecycleOwner) { StartActivity.open(requireContext()) }
    }

    companion object {
        private const val ARG_CONFIGURATION_ITEM = "ARG_CONFIGURATION_ITEM"
        private const val ARG_PAYMENT_TYPE = "ARG_PAYMENT_TYPE"

        @JvmStatic
        fun newInstance(configurationItem: ConfigurationItem, paymentType: String) = DetailingFragment().apply {
            arguments = bundleOf(ARG_CONFIGURATION_ITEM to configurationItem, ARG_PAYMENT_TYPE to paymentType)
        }
    }
}
