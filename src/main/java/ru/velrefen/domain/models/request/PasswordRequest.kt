/*
 * Holds one password string, the same shape as NewPassword.
 */
package ru.velrefen.domain.models.request

data class PasswordRequest(val password: String)
