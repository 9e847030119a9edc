/*
 * Row holder whose view is its binding's root; the binding stays reachable.
 */
package ru.velrefen.app.screens._base.ui

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ViewHolder<V : ViewDataBinding>(val binding: V) : RecyclerView.ViewHolder(binding.root)
