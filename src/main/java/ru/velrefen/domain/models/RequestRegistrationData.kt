/*
 * Holds a registration request's name, address, contacts and notification flag; only the personal
 * account number may be null.
 */
package ru.velrefen.domain.models

data class RequestRegistrationData(
    val lastName: String,
    val firstName: String,
    val patronymicName: String,
    val address: String,
    val flat: String,
    val email: String,
    val phone: String,
    val personalAccountNumber: String?,
    val checkNotification: Boolean,
)
