/*
 * The payments controller for the repair type reads the repair balance and the repair auto payment
 * from the personal account. Without an account it falls back to 0.0 and a new AutoPayment of the
 * repair service type.
 */
package ru.velrefen.app.screens.payment

import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.PersonalAccount

class RepairPaymentsController(configurationItem: ConfigurationItem) :
    PaymentsController<PaymentsViewOperations>(configurationItem) {

    override fun getAutoPayment(personalAccount: PersonalAccount?): AutoPayment =
        personalAccount?.getAutoPaymentRepair() ?: AutoPayment(AutoPayment.SERVICE_TYPE_REPAIR)

    override fun getBalance(personalAccount: PersonalAccount?): Double = personalAccount?.repairsBalance ?: 0.0

    override fun getServiceType(): PaymentInfo.Type = PaymentInfo.Type.REPAIR
}
