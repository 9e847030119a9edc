/*
 * Holds a nullable number, a Long sum and a date string.
 */
package ru.velrefen.domain.models

data class VerificationData(
    val number: String?,
    val sum: Long?,
    val date: String?,
)
