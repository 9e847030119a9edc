package ru.velrefen.domain.models

/**
 * The chosen visit: a date (yyyy-MM-dd) and the time slot bounds (HH:mm).
 */
data class DateRequest(
    val date: String,
    val from: String?,
    val to: String?,
)
