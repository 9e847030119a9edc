/*
 * Shows an empty-list row: the message text and, when an icon is given, that drawable loaded with
 * Glide.
 */
package ru.velrefen.app.screens._base.ui.recycler

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import ru.velrefen.R

class EmptyViewHolder(itemView: View) : BaseViewHolder<EmptyItem>(itemView, null) {

    override fun bind(item: EmptyItem): Unit = with(itemView) {
        itemView.findViewById<AppCompatTextView>(R.id.textAdapterNoData).text = item.message
        val image = itemView.findViewById<AppCompatImageView>(R.id.imageAdapterNoData)
        // Visibility is set on both branches because holders are recycled and may keep an earlier
        // row's state.
        if (item.icon != null) {
            image.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load(item.icon)
                .into(image)
        } else {
            image.visibility = View.GONE
        }
    }

}
