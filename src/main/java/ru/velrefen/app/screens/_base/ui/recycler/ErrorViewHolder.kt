/*
 * Shows an error message row whose retry button calls the given ErrorRetryClick; with null, the
 * button does nothing.
 */
package ru.velrefen.app.screens._base.ui.recycler

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import ru.velrefen.R

class ErrorViewHolder(itemView: View, private val errorRetryClick: ErrorRetryClick?) :
    BaseViewHolder<String>(itemView, null) {

    override fun bind(item: String) {
        itemView.findViewById<AppCompatTextView>(R.id.textAdapterError).text = item
        // Replaced on each bind, so a recycled holder keeps only one listener.
        itemView.findViewById<MaterialButton>(R.id.buttonAdapterRetry).setOnClickListener {
            errorRetryClick?.onErrorRetryClick()
        }
    }

}
