/*
 * Holds a debt sum for one configuration item, address and service type.
 */
package ru.velrefen.domain.models

data class Debt(
    val configurationItemId: Long,
    val address: String?,
    val serviceType: String?,
    val sum: Double,
)
