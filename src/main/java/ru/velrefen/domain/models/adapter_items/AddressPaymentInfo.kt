/*
 * Bundles a configuration item with a payment type and a balance as one list row.
 */
package ru.velrefen.domain.models.adapter_items

import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo

class AddressPaymentInfo(
    val configurationItem: ConfigurationItem,
    val serviceType: PaymentInfo.Type,
    val balance: Double,
)
