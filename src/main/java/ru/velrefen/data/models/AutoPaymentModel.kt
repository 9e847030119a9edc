/*
 * Starts and stops automatic payment by queuing the request on the shared Retrofit API service.
 * Both calls return at once. callbackOf later hands a present body to success as an AutoPayment,
 * and passes any failure, or a 2xx reply without a body, to error.
 */
package ru.velrefen.data.models

import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.interactor.AutoPaymentModelOperations
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.AutoPaymentStartStopRequest

class AutoPaymentModel : AutoPaymentModelOperations {

    override fun start(request: AutoPaymentStartStopRequest, success: (AutoPayment) -> Unit, error: (ErrorModelNew) -> Unit) {
        RetrofitManager.getAPIService().startAutoPayment(request).enqueue(callbackOf(success, error))
    }

    override fun stop(request: AutoPaymentStartStopRequest, success: (AutoPayment) -> Unit, error: (ErrorModelNew) -> Unit) {
        RetrofitManager.getAPIService().stopAutoPayment(request).enqueue(callbackOf(success, error))
    }
}
