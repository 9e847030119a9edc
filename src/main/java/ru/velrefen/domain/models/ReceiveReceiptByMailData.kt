/*
 * Holds whether receipts go by mail and the email to use.
 */
package ru.velrefen.domain.models

data class ReceiveReceiptByMailData(
    val receiveReceiptByMail: Boolean,
    val email: String?,
)
