/*
 * A detail row whose parent names its head row; visibility starts false.
 */
package ru.velrefen.domain.models.adapter_items

class DetailsServiceInfo(
    val parent: String,
    val name: String,
    val sum: Double,
    var visibility: Boolean = false,
)
