/*
 * Holds a terminal key and the commission as a double.
 */
package ru.velrefen.domain.models

data class PaymentTerminalCommission(
    val terminalKey: String?,
    val commission: Double,
)
