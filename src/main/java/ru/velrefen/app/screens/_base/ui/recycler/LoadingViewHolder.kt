/*
 * Loading row holder; both bind methods are empty, so nothing is bound.
 */
package ru.velrefen.app.screens._base.ui.recycler

import android.view.View

class LoadingViewHolder(itemView: View) : BaseViewHolder<Any>(itemView, null) {
    override fun bind(item: Any) {}

    fun bind() {
    }

}
