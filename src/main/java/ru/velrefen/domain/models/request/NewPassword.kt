/*
 * Holds one required password string under the field name password.
 */
package ru.velrefen.domain.models.request

data class NewPassword(val password: String)
