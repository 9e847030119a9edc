/*
 * Holds an order id and a sum, with an optional email and token.
 */
package ru.velrefen.domain.models

data class PaymoSettingsData(
    val orderId: Long,
    val sum: Double,
    val email: String? = null,
    val token: String? = null,
)
