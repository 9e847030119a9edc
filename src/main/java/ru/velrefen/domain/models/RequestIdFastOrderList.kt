/*
 * Wraps a non-null list of RequestIdFastOrder entries as one value.
 */
package ru.velrefen.domain.models

data class RequestIdFastOrderList(val services: List<RequestIdFastOrder>)
