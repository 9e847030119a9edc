/*
 * Keeps the paged operation history for one configuration item and payment type. init stores both,
 * puts the configuration item at the head of the list and requests page 0. Each successful load
 * appends its page and posts the whole accumulated list. refreshOperationHistory starts the same
 * sequence again from page 0. onPayDebt stores the chosen debt for getPaymentInfo, and the payment
 * getters turn the paymentType string into an enum with a UTILITIES fallback.
 */
package ru.velrefen.app.screens.bills.detailing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.app.screens._base.SingleLiveEvent
import ru.velrefen.data.models.PaymentModel
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo

class DetailingViewModel : BaseViewModel() {

    private val _showOperationList = MutableLiveData<List<Any>>()
    val showOperationList: LiveData<List<Any>> = _showOperationList

    val onSinglePaymentDetails = SingleLiveEvent<ConfigurationItem>()

    var paymentType: String = ""
        private set

    private var currentConfigurationItem: ConfigurationItem? = null
    private val operationList = mutableListOf<Any>()
    private var currentPageList = 0
    private var canLoadMore = true
    private var currentItemDebt = .0

    fun init(configurationItem: ConfigurationItem?, paymentType: String?) {
        currentConfigurationItem = configurationItem
        this.paymentType = paymentType ?: ""
        configurationItem?.let { operationList.add(it) }
        loadOperationHistory()
    }

    private fun loadOperationHistory() {
        val model = PaymentModel()
        model.loadOperationHistory(
            currentConfigurationItem?.personalAccount?.id ?: 0L,
            paymentType,
            currentPageList,
            { list, canLoad ->
                canLoadMore = canLoad
                // The page counter moves on only while the response says more pages exist. For
                // example, after pages 0 and 1 both report canLoad true, the next request asks for
                // page 2.
                if (canLoad) currentPageList += 1
                operationList.addAll(list)
                // Posts the accumulated list itself, holding the header and every page so far,
                // rather than only the new page.
                _showOperationList.postValue(operationList)
            },
            { handleError(it) }
        )
    }

    fun refreshOperationHistory() {
        // Clears the list and puts the header back before reloading page 0. canLoadMore is not
        // reset here; the next response sets it.
        operationList.clear()
        currentConfigurationItem?.let { operationList.add(it) }
        currentPageList = 0
        loadOperationHistory()
    }

    fun canLoadMore() = canLoadMore

    fun loadMore() = loadOperationHistory()

    /**
     * The debt is kept for getPaymentInfo. The event fires only when a configuration item is set.
     */
    fun onPayDebt(debt: Double) {
        currentItemDebt = debt
        currentConfigurationItem?.let { onSinglePaymentDetails.postValue(it) }
    }

    fun getPaymentInfo(): PaymentInfo {
        // valueOf needs an exact enum constant name; any other string falls back to UTILITIES.
        val type = try {
            PaymentInfo.Type.valueOf(paymentType)
        } catch (e: Exception) {
            PaymentInfo.Type.UTILITIES
        }

        return PaymentInfo().apply {
            serviceType = type
            balance = currentItemDebt
        }
    }

    fun getAutoPayment(): AutoPayment? {
        val type = try {
            PaymentInfo.Type.valueOf(paymentType)
        } catch (e: Exception) {
            PaymentInfo.Type.UTILITIES
        }
        return currentConfigurationItem?.personalAccount?.getAutoPayment(type)
    }

    /**
     * Yields 0 as the resource id when paymentType names no enum constant.
     */
    fun getPaymentTypeRes() = try {
        PaymentInfo.Type.valueOf(paymentType).descriptionResId
    } catch (e: Exception) {
        0
    }

}
