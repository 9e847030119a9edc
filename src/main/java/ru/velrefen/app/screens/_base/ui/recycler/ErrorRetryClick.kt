/*
 * Callback, writable as a lambda, that BaseAdapter hands to its error row holder.
 */
package ru.velrefen.app.screens._base.ui.recycler

fun interface ErrorRetryClick {
    fun onErrorRetryClick()
}
