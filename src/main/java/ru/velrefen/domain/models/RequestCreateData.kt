/*
 * Holds the fields that Request.getRequestCreateData copies out of a ticket.
 */
package ru.velrefen.domain.models

data class RequestCreateData(
    val serviceId: Long?,
    val configurationItemId: Long,
    val description: String?,
    val dateRequest: DateRequest?,
    val dynamicFields: List<Service.DynamicField>?,
)
