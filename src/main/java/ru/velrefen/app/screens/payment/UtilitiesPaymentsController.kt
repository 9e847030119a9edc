/*
 * The payments controller for the utilities type reads the utilities balance and auto payment from
 * the personal account. Without an account it falls back to 0.0 and a new AutoPayment of the
 * utilities service type.
 */
package ru.velrefen.app.screens.payment

import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PersonalAccount

class UtilitiesPaymentsController(configurationItem: ConfigurationItem) :
    PaymentsController<PaymentsViewOperations>(configurationItem) {

    override fun getAutoPayment(personalAccount: PersonalAccount?): AutoPayment =
        personalAccount?.getAutoPaymentUtilities() ?: AutoPayment(AutoPayment.SERVICE_TYPE_UTILITIES)

    override fun getBalance(personalAccount: PersonalAccount?): Double = personalAccount?.utilitiesBalance ?: 0.0

    override fun getServiceType(): PaymentInfo.Type = PaymentInfo.Type.UTILITIES
}
