/*
 * Shows remote icons in image views through Glide, with one fixed fallback drawable.
 */
package ru.velrefen.helpers

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import ru.velrefen.R

object ImagesHelper {

    /**
     * Loads a service icon from its URL; an empty or failing URL shows the default service icon.
     * With applyTint the icon is drawn in the tint colour, whatever colours the image has.
     */
    @JvmStatic
    fun showServiceIcon(imageView: ImageView, url: String?, @ColorRes tint: Int, applyTint: Boolean) {
        // The tint is set or cleared on every call, so a view reused for an untinted icon does not
        // keep an earlier tint.
        ImageViewCompat.setImageTintList(
            imageView,
            if (applyTint) ColorStateList.valueOf(ContextCompat.getColor(imageView.context, tint)) else null
        )
        // ic_default_service also shows while the load is still in progress, not only when it
        // fails.
        Glide.with(imageView)
            .load(url)
            .placeholder(R.drawable.ic_default_service)
            .error(R.drawable.ic_default_service)
            .into(imageView)
    }
}
