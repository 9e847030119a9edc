/*
 * Pairs an auto payment id with an optional email as one value.
 */
package ru.velrefen.domain.models

data class AutoPaymentStartStopRequest(
    val id: Long,
    val email: String?,
)
