/*
 * Generic data-binding list adapter. DiffUtil diffs each submitted list, every row gets its
 * binding from createBinding whatever the view type, and bind puts the item into the layout's item
 * variable.
 */
package ru.velrefen.app.screens._base.ui

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.velrefen.BR

abstract class BaseListAdapter<T : Any, V : ViewDataBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, ViewHolder<out V>>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<out V> {
        return ViewHolder(createBinding(parent))
    }

    override fun onBindViewHolder(holder: ViewHolder<out V>, position: Int) {
        bind(holder.binding, getItem(position))
        // Applies the binding now, so a recycled row is not drawn with its previous item.
        holder.binding.executePendingBindings()
    }

    protected open fun bind(binding: V, item: T) {
        binding.setVariable(BR.item, item)
    }

    protected abstract fun createBinding(parent: ViewGroup): V
}
