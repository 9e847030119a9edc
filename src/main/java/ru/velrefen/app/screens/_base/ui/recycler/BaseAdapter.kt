/*
 * Keeps the rows as the items plus, outside the DATA state, one trailing row for the current
 * state; setItems diffs from that full row list so the state row is removed in the same update,
 * while setState only inserts or rebinds that last row.
 */
package ru.velrefen.app.screens._base.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.velrefen.R

/**
 * The items, followed by one state row while the state is LOADING, ERROR or EMPTY. State rows use
 * the shared loading, error and empty holders; item rows come from getItemViewHolder.
 */
abstract class BaseAdapter<VH : BaseViewHolder<*>, T> : RecyclerView.Adapter<VH>() {

    var items: List<T> = emptyList()
        private set

    var errorRetryClick: ErrorRetryClick? = null

    /**
     * DATA means no state row; each of the other three adds one row after the items.
     */
    private var state = State.DATA
    private var errorMessage = ""
    private var emptyItem = EmptyItem(null, null)

    abstract fun getItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun getDiffUtils(oldItems: List<*>, newItems: List<*>): DiffUtilCallback<Any>

    /**
     * Replaces the items and drops the state row; the change is animated from the diff.
     */
    fun setItems(newItems: List<T>) {
        val diff = DiffUtil.calculateDiff(getDiffUtils(rows(), newItems))
        // A copy is kept, so later changes to the caller's list don't reach the adapter unnoticed.
        items = newItems.toList()
        state = State.DATA
        diff.dispatchUpdatesTo(this)
    }

    fun showLoading() = setState(State.LOADING)

    fun showError(message: String) {
        errorMessage = message
        setState(State.ERROR)
    }

    fun showEmpty(item: EmptyItem) {
        emptyItem = item
        setState(State.EMPTY)
    }

    // The state itself stands for its row in the diffed list.
    private fun rows(): List<Any?> = if (state == State.DATA) items else items + state

    private fun setState(newState: State) {
        val hadStateRow = state != State.DATA
        state = newState
        // The state row sits at index items.size: with 3 items it is position 3, inserted when it
        // first appears and rebound when one state replaces another.
        if (hadStateRow) notifyItemChanged(items.size) else notifyItemInserted(items.size)
    }

    override fun getItemCount(): Int = if (state == State.DATA) items.size else items.size + 1

    override fun getItemViewType(position: Int): Int = if (position < items.size) State.DATA.value else state.value

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            State.LOADING.value -> LoadingViewHolder(inflater.inflate(R.layout.item_adapter_loading, parent, false)) as VH
            // errorRetryClick is read as the holder is made, so setting it afterwards doesn't
            // reach error holders already created.
            State.ERROR.value -> ErrorViewHolder(inflater.inflate(R.layout.item_adapter_error, parent, false), errorRetryClick) as VH
            State.EMPTY.value -> EmptyViewHolder(inflater.inflate(R.layout.item_adapter_empty, parent, false)) as VH
            else -> getItemViewHolder(parent, viewType)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder) {
            is LoadingViewHolder -> holder.bind()
            is ErrorViewHolder -> holder.bind(errorMessage)
            is EmptyViewHolder -> holder.bind(emptyItem)
            else -> (holder as BaseViewHolder<T>).bind(items[position])
        }
    }
}
