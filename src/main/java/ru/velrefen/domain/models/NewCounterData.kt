/*
 * Holds a new counter's item id, meter type, number, name and value.
 */
package ru.velrefen.domain.models

data class NewCounterData(
    val configurationItemId: Long,
    val meterType: String,
    val number: String?,
    val name: String?,
    val value: Double?,
)
