/*
 * The calls the payments screen makes into its controller. They cover user actions, such as
 * switching auto payment, paying, repeating a payment and clicking tabs or rows, and queries for
 * the payment rows, the configuration item and the payment type. Calls that take a list receive
 * the rows the screen currently holds for that section.
 */
package ru.velrefen.app.screens.payment

import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.adapter_items.CalculateTariffService
import ru.velrefen.domain.models.adapter_items.HeadServiceInfo

interface PaymentsControllerOperations<V> {
    fun isMoePayment(): Boolean
    fun isMoe(): Boolean
    fun getPaymentsItems(): List<Any>
    fun onAutoPaymentSwitched(isOn: Boolean)
    fun onAutoPaymentCancelConfirmClicked()
    fun onPayClicked()
    fun repeatPayment(payment: Payment)
    fun loadAvailableFastRequestServiceList()
    fun onPaymentResult()
    fun setAutoPayment(autoPayment: AutoPayment?)
    fun loadTariffs()
    fun loadTariffs(info: CalculateTariffService)
    fun onClickTariff(dataInfo: HeadServiceInfo?, items: List<Any?>)
    fun loadDetailsPayment()
    fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any?>)
    fun getConfigurationItem(): ConfigurationItem
    fun getPaymentType(): String
}
