/*
 * Loads an account's payments, operation history and receipts page by page, and payment statistics
 * for a configuration item, all as queued Retrofit calls. The three paged loads share
 * pageCallback, which unwraps a PageInfo into its result list and a has-more flag. The caller uses
 * that flag to decide whether to ask for the next page number. Every call goes through callbackOf,
 * declared here as internal and also used by the other models of the package, so reply handling is
 * the same everywhere.
 */
package ru.velrefen.data.models

import retrofit2.Call
import retrofit2.Response
import ru.velrefen.app.retrofit.RetrofitCallbackNew
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.PaymentModelOperations
import ru.velrefen.domain.models.PageInfo
import ru.velrefen.domain.models.Payment
import ru.velrefen.domain.models.PaymentStatistics
import ru.velrefen.domain.models.Receipt
import ru.velrefen.domain.models.TurnoverStatement

class PaymentModel : PaymentModelOperations {

    override fun loadPayments(
        personalAccountId: Long,
        paymentType: String,
        page: Int,
        success: (List<Payment>, Boolean) -> Unit,
        error: (ErrorModelNew) -> Unit,
    ) {
        // Payments and operation history always request PAGE_SIZE rows, while loadReceipts takes
        // its size from the caller.
        RetrofitManager.getAPIService().getPayments(personalAccountId, paymentType, page, PAGE_SIZE)
            .enqueue(pageCallback(success, error))
    }

    override fun loadOperationHistory(
        personalAccountId: Long,
        paymentType: String,
        page: Int,
        success: (List<TurnoverStatement>, Boolean) -> Unit,
        error: (ErrorModelNew) -> Unit,
    ) {
        RetrofitManager.getAPIService().getOperationHistory(personalAccountId, paymentType, page, PAGE_SIZE)
            .enqueue(pageCallback(success, error))
    }

    override fun loadReceipts(
        personalAccountId: Long,
        paymentType: String,
        page: Int,
        size: Int,
        success: (List<Receipt>, Boolean) -> Unit,
        error: (ErrorModelNew) -> Unit,
    ) {
        RetrofitManager.getAPIService().getReceipts(personalAccountId, paymentType, page, size)
            .enqueue(pageCallback(success, error))
    }

    override fun loadPaymentStatistics(
        configurationItemId: Long,
        success: (PaymentStatistics) -> Unit,
        error: (ErrorModelNew) -> Unit,
    ) {
        RetrofitManager.getAPIService().getPaymentStatistics(configurationItemId)
            .enqueue(callbackOf(success, error))
    }

    /**
     * A null results list becomes empty, so an empty page still reaches success. For example,
     * results null with isHasMore false yields an empty list and false.
     */
    private fun <T> pageCallback(success: (List<T>, Boolean) -> Unit, error: (ErrorModelNew) -> Unit) =
        callbackOf<PageInfo<T>>({ page -> success(page.results.orEmpty(), page.isHasMore) }, error)

    companion object {
        // Rows requested per page for payments and operation history.
        const val PAGE_SIZE = 20
    }
}

/**
 * A callback for the models of this package that passes a 2xx body to [success]; a 2xx without a
 * body counts as an error with the response's code and message.
 */
internal fun <T> callbackOf(success: (T) -> Unit, error: (ErrorModelNew) -> Unit) =
    object : RetrofitCallbackNew<T>() {
        override fun onSuccess(call: Call<T>?, response: Response<T>?) {
            val body = response?.body()
            if (body != null) success(body) else error(ErrorModelNew(response?.code() ?: 0, response?.message()))
        }

        // Errors from RetrofitCallbackNew go to error as they are, without wrapping.
        override fun onError(responseError: ErrorModelNew) {
            error(responseError)
        }
    }
