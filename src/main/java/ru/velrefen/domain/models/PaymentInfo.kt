/*
 * Holds the service type and balance of a payment, which default to UTILITIES and 0.0. Each type
 * carries the string resource that describes it.
 */
package ru.velrefen.domain.models

import androidx.annotation.StringRes
import ru.velrefen.R
import java.io.Serializable

class PaymentInfo : Serializable {
    var serviceType: Type = Type.UTILITIES
    var balance: Double = 0.0

    /**
     * Ordinals travel in push extras, so the order of the constants must not change.
     */
    enum class Type(@StringRes val descriptionResId: Int) {
        UTILITIES(R.string.payment_type_utilities),
        REPAIR(R.string.payment_type_repair),
    }
}
