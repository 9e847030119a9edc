/*
 * Holds a named toggle, its state and its named sub items.
 */
package ru.velrefen.domain.models

data class Toggle(
    val name: String,
    val enabled: Boolean,
    val toggles: List<Item>?,
) {
    data class Item(
        val name: String,
        val enabled: Boolean,
    )
}
