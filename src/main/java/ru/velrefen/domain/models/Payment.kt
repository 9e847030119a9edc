package ru.velrefen.domain.models

/**
 * One payment made to an account; date as the server sends it.
 */
data class Payment(
    val id: Long = 0,
    val date: String? = null,
    val paymentSum: Double = 0.0,
)
