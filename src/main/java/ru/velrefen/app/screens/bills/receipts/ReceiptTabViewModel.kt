/*
 * Keeps the selected account and payment type for a receipts tab and reports whether it has any
 * receipts. init stores both values and then asks PaymentModel for receipts. initPagerAdapter gets
 * true only for a non-empty list, and false for an empty list or a failure. The getters serve
 * later callers and assume init ran first.
 */
package ru.velrefen.app.screens.bills.receipts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.velrefen.app.screens._base.BaseViewModel
import ru.velrefen.data.models.PaymentModel
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PaymentInfo

class ReceiptTabViewModel : BaseViewModel() {

    private val _initPagerAdapter = MutableLiveData<Boolean>()
    val initPagerAdapter: LiveData<Boolean> = _initPagerAdapter

    private var currentConfigurationItem: ConfigurationItem? = null
    private var paymentType: String = PaymentInfo.Type.UTILITIES.name

    fun init(configurationItem: ConfigurationItem?, paymentType: String?) {
        this.currentConfigurationItem = configurationItem
        // A null type falls back to UTILITIES.
        this.paymentType = paymentType ?: PaymentInfo.Type.UTILITIES.name
        loadReceiptList()
    }

    private fun loadReceiptList() {
        val model = PaymentModel()
        // A missing account or account id is sent as 0.
        model.loadReceipts(currentConfigurationItem?.personalAccount?.id ?: 0L,
            paymentType,
            0,
            6,
            { receiptList, _ ->
                _initPagerAdapter.postValue(receiptList.isNotEmpty())
            },
            {
                // postValue can be called from any thread.
                _initPagerAdapter.postValue(false)
            })
    }

    fun getCurrentConfigurationItem(): ConfigurationItem {
        // Throws if init was never called or was given a null item.
        return currentConfigurationItem!!
    }

    fun getPaymentType(): PaymentInfo.Type {
        return try {
            // valueOf throws for a name that matches no constant, which maps to UTILITIES.
            PaymentInfo.Type.valueOf(paymentType)
        } catch (e: Exception) {
            PaymentInfo.Type.UTILITIES
        }
    }
}
