/*
 * Wraps one e-mail address string as the only request field.
 */
package ru.velrefen.domain.models.request

data class EmailRequest(val email: String)
