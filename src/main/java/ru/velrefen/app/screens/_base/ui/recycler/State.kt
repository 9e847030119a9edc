/*
 * BaseAdapter gives every item row DATA's value 0 as its view type.
 */
package ru.velrefen.app.screens._base.ui.recycler

/**
 * Row states of BaseAdapter; value is the view type. The non-data values are negative so they never
 * meet a subclass's own view types.
 */
enum class State(val value: Int) {
    LOADING(-1),
    ERROR(-2),
    EMPTY(-3),
    DATA(0)
}
