/*
 * Holds a ticket id, a notification type string and a count.
 */
package ru.velrefen.domain.models

data class RequestsNotification(
    val requestId: Long,
    val notificationType: String?,
    val count: Int,
)
