/*
 * Wraps one UAEventType, so requests carry it as a nested object.
 */
package ru.velrefen.modern.domain.data.network.dto

data class UserActionEvent(val eventType: UAEventType)
