/*
 * Builds the no-connection error for a failed request. techMessage keeps the throwable's message,
 * or its toString when the message is null.
 */
package ru.velrefen.modern.domain.data.network.utils

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.data.ErrorModelNew

/**
 * Turns a failure to reach the server (no answer at all) into an ErrorModelNew without an
 * errorCode.
 */
class NetworkErrorsHandler {
    fun handleError(throwable: Throwable): ErrorModelNew =
        ErrorModelNew().apply {
            message = App.getContext().getString(R.string.error_no_connection)
            techMessage = throwable.message ?: throwable.toString()
        }
}
