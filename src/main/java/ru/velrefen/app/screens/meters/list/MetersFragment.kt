/*
 * Shows the meters of one address, grouped under meter type tabs. All state lives in
 * MeterListViewModel, and the fragment reacts to its LiveData. The view model announces the meter
 * types once the addresses are known; the fragment then builds the tabs and asks for the chosen
 * address. After that, counts arrive for the tab titles and the meter list arrives for the
 * recycler. The dialogs for a new value, history and renaming call CounterModel directly and, on
 * success, ask the view model to reload so counts and names update.
 */
package ru.velrefen.app.screens.meters.list

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.util.Date
import ru.velrefen.R
import ru.velrefen.app.screens._base.AppActivity
import ru.velrefen.app.screens.newregistration.start.StartActivity
import ru.velrefen.databinding.FragmentMetersBinding
import ru.velrefen.domain.interactor.CounterModelOperations
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.EditCounterData
import ru.velrefen.domain.models.meters.Meter
import ru.velrefen.domain.models.meters.MeterInfo
import ru.velrefen.domain.models.meters.MeterNewValue
import ru.velrefen.domain.models.meters.MeterTypeListItem
import ru.velrefen.modern.helpers.DatesHelper

/**
 * Meters of the chosen address, by meter type with the count of meters awaiting a value; a value is
 * sent, the value history shown and a meter renamed in dialogs through CounterModel.
 */
class MetersFragment : Fragment() {

    private lateinit var binding: FragmentMetersBinding
    private lateinit var viewModel: MeterListViewModel
    /**
     * Used directly by the dialogs for history, new values and renaming, outside the view model.
     */
    private val metersModel = CounterModelOperations.getInstance()
    private val adapter = MetersAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMetersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the view model outlives a recreated view and its state is
        // reused.
        viewModel = ViewModelProvider(this)[MeterListViewModel::class.java]
        binding.recyclerMeters.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMeters.adapter = adapter
        binding.textAddress.setOnClickListener { viewModel.showConfigurationItemList() }
        binding.buttonRenameMeter.setOnClickListener { viewModel.onEditMeterName() }
        subscribeToViewModel()
        // Init and the user load run only when there is no saved state; a recreated view just
        // subscribes again.
        if (savedInstanceState == null) {
            // newInstance(null) leaves the key out, so the id read here is 0.
            viewModel.init(arguments?.getLong(ARG_CONFIGURATION_ITEM_ID) ?: 0L)
            viewModel.loadUserInfo()
        }
    }

    private fun subscribeToViewModel() {
        // The observers are tied to the view's lifecycle, so after onDestroyView they stop writing
        // to a binding that no longer shows.
        val owner = viewLifecycleOwner
        viewModel.isLoading.observe(owner) { binding.progressMeters.isVisible = it }
        viewModel.iconMessage.observe(owner) { showMessage(it.title, it.message) }
        viewModel.showIconMessageWithTitle.observe(owner) { showMessage(it.title, it.message) }
        viewModel.logOutEvent.observe(owner) { StartActivity.open(requireContext()) }
        viewModel.userVerified.observe(owner) { verified ->
            binding.textNotVerified.isVisible = !verified
            binding.layoutContent.isVisible = verified
        }
        viewModel.showSelectedConfigurationItem.observe(owner) { binding.textAddress.text = it?.subLabel }
        viewModel.emptyConfigurationItemList.observe(owner) { binding.textAddress.setText(R.string.meters_no_addresses) }
        viewModel.initMeterTypeList.observe(owner) { meterTypes ->
            initTabs(meterTypes)
            // The addresses have arrived: the meters of the chosen one load with their pending counts.
            viewModel.selectedConfigurationItem?.let { viewModel.updateSelectedConfigurationItem(it) }
        }
        viewModel.showCountExpectNewValue.observe(owner) { meterTypes ->
            meterTypes.forEachIndexed { index, meterType -> binding.tabsMeterType.getTabAt(index)?.text = tabText(meterType) }
        }
        viewModel.emptyAllMeterList.observe(owner) { empty ->
            binding.textEmptyMeters.isVisible = empty
            binding.recyclerMeters.isVisible = !empty
        }
        viewModel.showMeterList.observe(owner) {
            // A copy is kept, so later changes to the view model's list show only after the next
            // emission.
            adapter.meters = it.toList()
            adapter.notifyDataSetChanged()
        }
        viewModel.showConfigurationItemList.observe(owner) { chooseAddress(it) }
        viewModel.onHistoryScreen.observe(owner) { showHistory(it) }
        viewModel.onEnterNewValueScreen.observe(owner) { showNewValueDialog(it) }
        viewModel.onEditMeterNameScreen.observe(owner) { showRenameDialog() }
    }

    /**
     * Tabs are built once per view; the listener comes last, so building them selects no type.
     */
    private fun initTabs(meterTypes: List<MeterTypeListItem>) {
        val tabs = binding.tabsMeterType
        // A second emission after the tabs exist adds neither tabs nor another listener.
        if (tabs.tabCount > 0) return
        meterTypes.forEach { tabs.addTab(tabs.newTab().setText(tabText(it)).setTag(it)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tag set at creation carries the MeterTypeListItem, so selection passes the type
            // rather than the index.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectedNewMeterType(tab.tag as MeterTypeListItem)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun tabText(meterType: MeterTypeListItem): String {
        val name = getString(meterType.nameResId)
        // With a count of 3, the title is the name formatted together with 3. With 0, it is the
        // bare name.
        return if (meterType.countExpectNewValue > 0) getString(R.string.meters_tab_with_count, name, meterType.countExpectNewValue) else name
    }

    /**
     * Falls back from the meter's own name to its type's name, then to its number, then to an
     * empty string.
     */
    private fun meterName(meter: Meter): String = meter.name ?: meter.meterType.name ?: meter.number.orEmpty()

    private fun showMessage(title: String?, message: String?) {
        // A null context, after the fragment is detached, drops the message.
        context?.let { AppActivity.showIconMessage(it, title, message) }
    }

    private fun chooseAddress(items: List<ConfigurationItem>) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.meters_choose_address)
            .setItems(items.map { it.subLabel }.toTypedArray()) { _, which -> viewModel.updateSelectedConfigurationItem(items[which]) }
            .show()
    }

    private fun showHistory(meterInfo: MeterInfo) {
        // Only the first page of up to HISTORY_SIZE values is requested.
        metersModel.getCounterValues(meterInfo.meter.id, 0, HISTORY_SIZE, { page ->
            if (isAdded) {
                // Builds one line per value, date then value. With no results the string is empty,
                // and the history-empty message is shown instead.
                val values = page.results.joinToString("\n") { "${DatesHelper.getDateDetail(it.date)} — ${it.value}" }
                showMessage(meterName(meterInfo.meter), values.ifEmpty { getString(R.string.meters_history_empty) })
            }
        }, { showMessage(it.title, it.message) })
    }

    private fun showNewValueDialog(meterInfo: MeterInfo) {
        val input = EditText(requireContext()).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
        AlertDialog.Builder(requireContext())
            .setTitle(meterName(meterInfo.meter))
            .setMessage(R.string.meters_new_value)
            .setView(input)
            .setPositiveButton(R.string.meters_send) { _, _ ->
                val value = input.text.toString().replace(',', '.').toDoubleOrNull() ?: return@setPositiveButton
                metersModel.storeMeterValues(
                    meterInfo.meter.id, MeterNewValue(value, DatesHelper.getFormattedServerDate(Date())), true,
                    // The counts of meters awaiting a value change with the sent one.
                    { viewModel.selectedConfigurationItem?.let { viewModel.updateSelectedConfigurationItem(it) } },
                    { showMessage(it.title, it.message) }
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showRenameDialog() {
        // Reads the list last emitted. Before any emission there is nothing to rename, and no
        // dialog opens.
        val meters = viewModel.showMeterList.value.orEmpty().map { it.meter }
        if (meters.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.meters_rename_choose)
            .setItems(meters.map { meterName(it) }.toTypedArray()) { _, which -> showNewNameDialog(meters[which]) }
            .show()
    }

    private fun showNewNameDialog(meter: Meter) {
        // Starts from the current name, so saving unchanged text sends the same name again.
        val input = EditText(requireContext()).apply { setText(meter.name) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.meters_new_name)
            .setView(input)
            .setPositiveButton(R.string.meters_save) { _, _ ->
                metersModel.editCounter(meter.id, EditCounterData(input.text.toString()),
                    { viewModel.refreshMeterList() }, { showMessage(it.title, it.message) })
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Inner, so the rows can reach the fragment's view model, getString and meterName.
     */
    private inner class MetersAdapter : RecyclerView.Adapter<MeterHolder>() {
        var meters: List<MeterInfo> = emptyList()

        override fun getItemCount(): Int = meters.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeterHolder =
            MeterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_meter_row, parent, false))

        override fun onBindViewHolder(holder: MeterHolder, position: Int) = holder.bind(meters[position])
    }

    private inner class MeterHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(meterInfo: MeterInfo) {
            val meter = meterInfo.meter
            val sendInfo = meterInfo.valueSendInfo
            itemView.findViewById<TextView>(R.id.textMeterName).text = meterName(meter)
            itemView.findViewById<TextView>(R.id.textMeterValue).text = getString(
                R.string.meters_last_value, meter.number.orEmpty(), meter.lastValue?.let { "$it ${meter.unit.orEmpty()}" } ?: "—"
            )
            // Pending means sending is allowed and the period is not known to be sent; a null flag
            // counts as not sent.
            itemView.findViewById<View>(R.id.textMeterPending).isVisible =
                sendInfo.isAbleToSendMeterValues && sendInfo.isValueSentForCurrentPeriod != true
            // Taps are handed to the view model instead of opening dialogs here. The dialogs open
            // only from the emissions observed in subscribeToViewModel.
            itemView.findViewById<View>(R.id.buttonMeterValue).setOnClickListener { viewModel.onEnterNewValueScreen(meterInfo) }
            itemView.findViewById<View>(R.id.buttonMeterHistory).setOnClickListener { viewModel.onHistoryScreen(meterInfo) }
        }
    }

    companion object {
        private const val ARG_CONFIGURATION_ITEM_ID = "ARG_CONFIGURATION_ITEM_ID"
        private const val HISTORY_SIZE = 20

        @JvmStatic
        fun newInstance(configurationItemId: Long?) = MetersFragment().apply {
            // An empty Bundle is always set, so arguments is never null for instances made here.
            arguments = Bundle().apply { configurationItemId?.let { putLong(ARG_CONFIGURATION_ITEM_ID, it) } }
        }
    }
}
