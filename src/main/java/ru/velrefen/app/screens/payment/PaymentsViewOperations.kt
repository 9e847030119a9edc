/*
 * The callbacks a payments controller makes into its screen: loading indicators, the rows of each
 * section, the auto-payment state and dialogs, and tab visibility taken from Properties.
 * PaymentsActivity implements them by storing what it receives and re-rendering.
 */
package ru.velrefen.app.screens.payment

import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.DetailPayment
import ru.velrefen.domain.models.PaymentInfo
import ru.velrefen.domain.models.Properties
import ru.velrefen.domain.models.Service
import ru.velrefen.domain.models.Tariff
import ru.velrefen.domain.models.adapter_items.CalculateTariffService

interface PaymentsViewOperations {
    /**
     * The rows of a loaded page (the address header); the concrete controllers hand them over from
     * loadPage.
     */
    fun showItems(items: List<Any>)
    fun showMessageForDebtor()
    fun checkVisibilityDetails(properties: Properties)
    fun checkVisibilityTariff(properties: Properties)
    fun hideLoading()
    fun showLoading()
    fun selectPaymentList()
    fun showAutoPaymentCancelConfirmation()
    fun showPaymentDetails(paymentInfo: PaymentInfo, configurationItem: ConfigurationItem, autoPayment: AutoPayment?)
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showAdditionalServices(services: List<Service>)
    fun clearPaymentItems()
    fun showAutoPaymentWidget(autoPayment: AutoPayment?, offerAutoPayUrl: String?)
    fun updateAutoPayment(autoPayment: AutoPayment?)
    fun setTariffsItems(tariffs: List<Tariff>)
    /**
     * This overload shows a single tariff calculation, not the list.
     */
    fun setTariffsItems(tariffs: List<Tariff>, info: CalculateTariffService)
    fun notifyTariffAdapter(items: List<Any?>)
    fun setDetailItems(detailPayment: DetailPayment, items: MutableList<Any>)
    /**
     * Called after the controller has changed the detail items it was given earlier.
     */
    fun notifyDetailsAdapter()
}
