/*
 * Loads a personal account's payments, operation history and receipts page by page, and payment
 * statistics for a configuration item. Unlike the listener-based interfaces beside it, it takes
 * Kotlin function types for both outcomes. Failures arrive as an ErrorModelNew.
 */
package ru.velrefen.domain.interactor

import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.PaymentStatistics
import ru.velrefen.domain.models.Receipt
import ru.velrefen.domain.models.TurnoverStatement

/**
 * Paged loads pass the page's items and whether another page exists.
 */
interface PaymentModelOperations {
    fun loadPayments(
        personalAccountId: Long,
        paymentType: String,
        page: Int,
        success: (List<Payment>, Boolean) -> Unit,
        error: (ErrorModelNew) -> Unit,
    )

    fun loadOperationHistory(
        personalAccountId: Long,
        paymentType: String,
        page: Int,
        success: (List<TurnoverStatement>, Boolean) -> Unit,
        error: (ErrorModelNew) -> Unit,
    )

    /**
     * Only loadReceipts lets the caller choose the page size; the other paged loads take just page
     * and paymentType.
     */
    fun loadReceipts(
        personalAccountId: Long,
        paymentType: String,
        page: Int,
        size: Int,
        success: (List<Receipt>, Boolean) -> Unit,
        error: (ErrorModelNew) -> Unit,
    )

    fun loadPaymentStatistics(
        configurationItemId: Long,
        success: (PaymentStatistics) -> Unit,
        error: (ErrorModelNew) -> Unit,
    )
}
