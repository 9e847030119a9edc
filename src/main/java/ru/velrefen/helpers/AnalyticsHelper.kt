/*
 * Writes screen names, events and the endpoint to the Timber debug log and does nothing else with
 * them. Every method is @JvmStatic, so Java callers can reach it without going through INSTANCE.
 */
package ru.velrefen.helpers

import timber.log.Timber

/**
 * Stand-in for the analytics service: events are not sent anywhere, only written to the log.
 */
object AnalyticsHelper {

    @JvmStatic
    fun sendScreenEvent(screenName: String) {
        Timber.d("Analytics screen: %s", screenName)
    }

    @JvmStatic
    fun sendEvent(category: String, action: String, label: String?) {
        Timber.d("Analytics event: %s / %s / %s", category, action, label)
    }

    /**
     * The instance URL the events that follow belong to.
     */
    @JvmStatic
    fun setEndpoint(endpoint: String?) {
        Timber.d("Analytics endpoint: %s", endpoint)
    }
}
