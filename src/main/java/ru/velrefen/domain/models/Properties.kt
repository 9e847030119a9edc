/*
 * Holds three flags: auto utilities check, payment details display and tariffs display.
 */
package ru.velrefen.domain.models

data class Properties(
    val autoUtilitiesCheck: Boolean,
    val showPaymentDetails: Boolean,
    val showTariffs: Boolean,
)
