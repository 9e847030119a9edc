/*
 * Wraps an optional personal account, which is null by default.
 */
package ru.velrefen.domain.models

data class PaymentStatistics(
    val personalAccount: PersonalAccount? = null,
)
