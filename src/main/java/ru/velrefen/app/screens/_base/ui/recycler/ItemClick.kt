/*
 * Single-method callback, writable as a lambda, taking one item of type T.
 */
package ru.velrefen.app.screens._base.ui.recycler

fun interface ItemClick<T> {
    fun onItemClick(item: T)
}
