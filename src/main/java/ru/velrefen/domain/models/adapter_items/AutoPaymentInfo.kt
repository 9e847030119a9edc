/*
 * Bundles an auto payment with its personal account, which may be null.
 */
package ru.velrefen.domain.models.adapter_items

import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.PersonalAccount

class AutoPaymentInfo(
    val autoPayment: AutoPayment,
    val personalAccount: PersonalAccount?,
)
