/*
 * Turns auto payment on or off with the same request type, reporting success or an ErrorModelNew
 * through the lambdas passed in.
 */
package ru.velrefen.domain.interactor

import ru.velrefen.data.ErrorModelNew
import ru.velrefen.domain.models.AutoPayment
import ru.velrefen.domain.models.AutoPaymentStartStopRequest

/**
 * Both calls answer with the auto payment as the server holds it afterwards.
 */
interface AutoPaymentModelOperations {
    fun start(request: AutoPaymentStartStopRequest, success: (AutoPayment) -> Unit, error: (ErrorModelNew) -> Unit)

    fun stop(request: AutoPaymentStartStopRequest, success: (AutoPayment) -> Unit, error: (ErrorModelNew) -> Unit)
}
