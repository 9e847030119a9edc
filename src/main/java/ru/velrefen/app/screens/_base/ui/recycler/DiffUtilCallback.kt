/*
 * DiffUtil asks this callback by position; the position methods look up both lists and hand the
 * elements on.
 */
package ru.velrefen.app.screens._base.ui.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs two item lists; subclasses say which items are the same entity, and contents compare by equals.
 */
abstract class DiffUtilCallback<T>(private val oldItems: List<*>, private val newItems: List<*>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    @Suppress("UNCHECKED_CAST")
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItems[oldItemPosition] as T, newItems[newItemPosition] as T)

    /**
     * Contents compare by equals on the elements themselves, so a data class's fields decide
     * whether a row counts as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean
}
