/*
 * Shows one detailing list that mixes ConfigurationItem info rows with TurnoverStatement rows.
 * getItemViewType turns each data item's class into a view type, and getItemViewHolder uses that
 * type to inflate the matching layout and holder. Statement holders get the pay-debt callback and
 * the isFirstItem lambda, so they can decide per bind whether to show the button. The diff
 * callback matches rows by id, and only between items of the same class.
 */
package ru.velrefen.app.screens.bills.detailing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.velrefen.app.screens._base.ui.recycler.BaseAdapter
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.app.screens._base.ui.recycler.DiffUtilCallback
import ru.velrefen.app.screens._base.ui.recycler.ItemClick
import ru.velrefen.app.screens._base.ui.recycler.State
import ru.velrefen.databinding.ItemDetailingBinding
import ru.velrefen.databinding.ItemDetailingInfoBinding
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.OperationHistoryItemType
import ru.velrefen.domain.models.TurnoverStatement

class DetailingAdapter(
    private val context: Context,
    private val paymentType: Int,
    private val onPaymentDebt: ItemClick<TurnoverStatement>
) :
    BaseAdapter<BaseViewHolder<*>, Any?>() {

    /**
     * Whether the statement is the list's first one. Holders are recycled, so each bind asks with
     * the item it shows.
     */
    private val isFirstItem = { item: TurnoverStatement -> item === items.firstOrNull { it is TurnoverStatement } }

    override fun getItemViewType(position: Int): Int {
        // Item classes are mapped only while the base adapter reports the DATA state; any other
        // state keeps the type the base returned. An item of an unlisted class gets type 0.
        return if (State.DATA.value == super.getItemViewType(position)) {
            when (items[position]) {
                is ConfigurationItem -> OperationHistoryItemType.INFO.value
                is TurnoverStatement -> OperationHistoryItemType.ITEM.value
                else -> 0
            }
        } else super.getItemViewType(position)
    }

    override fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Only INFO gets the info layout, which is bound with paymentType. Every other type,
        // including 0, inflates the statement layout.
        return if (viewType == OperationHistoryItemType.INFO.value) {
            val binding = ItemDetailingInfoBinding.inflate(inflater, parent, false)
            InformationViewHolder(binding, paymentType)
        } else {
            val binding = ItemDetailingBinding.inflate(inflater, parent, false)
            // Only the first statement row offers the pay-debt button
            DetailingViewHolder(binding, onPaymentDebt, isFirstItem)
        }
    }

    override fun getDiffUtils(oldItems: List<*>, newItems: List<*>): DiffUtilCallback<Any> {
        return object : DiffUtilCallback<Any>(oldItems, newItems) {

            /**
             * Items count as the same row only when both have the same class and equal ids. A
             * ConfigurationItem and a TurnoverStatement never match, even with equal ids.
             */
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return when {
                    oldItem is ConfigurationItem && newItem is ConfigurationItem -> oldItem.id == newItem.id
                    oldItem is TurnoverStatement && newItem is TurnoverStatement -> oldItem.id == newItem.id
                    else -> false
                }
            }
        }
    }
}
