/*
 * Base for recycler holders that bind one item of type T, with an optional click callback and
 * helpers that read strings and colors through the item view's context.
 */
package ru.velrefen.app.screens._base.ui.recycler

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View, protected val itemClick: ItemClick<T>? = null) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)

    protected fun getString(res: Int, vararg formatArgs: Any?): String {
        return itemView.context.resources.getString(res, *formatArgs)
    }

    @ColorInt
    protected fun getColor(res: Int): Int {
        return ContextCompat.getColor(itemView.context, res)
    }

}
