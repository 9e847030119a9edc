/*
 * Holds one stored meter value with its id and date.
 */
package ru.velrefen.domain.models.meters

data class MeterValue(
    val id: Long,
    val value: Double,
    val date: String?,
)
