/*
 * Holds a new meter reading value and its optional date.
 */
package ru.velrefen.domain.models.meters

data class MeterNewValue(
    val value: Double,
    val date: String?,
)
