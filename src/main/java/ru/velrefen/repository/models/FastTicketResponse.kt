package ru.velrefen.repository.models

/**
 * A ticket made by a fast order, with the invoice to pay it when there is one.
 */
data class FastTicketResponse(
    val id: Long,
    val number: String?,
    val invoiceId: Long?,
)
