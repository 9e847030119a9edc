/*
 * Wraps one confirmation code string as the only request field.
 */
package ru.velrefen.domain.models.request

data class ConfirmPhoneRequest(val code: String)
