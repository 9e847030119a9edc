package ru.velrefen.app.screens._base.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that inflates its own row layout into parent (not attached).
 */
abstract class SelfInflatingViewHolder(@LayoutRes layoutId: Int, layoutInflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(layoutInflater.inflate(layoutId, parent, false))
