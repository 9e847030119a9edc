/*
 * Holds a payment status string and an optional redirect url.
 */
package ru.velrefen.domain.models

data class PaymentGooglePay(
    val status: String?,
    val redirectUrl: String?,
)
