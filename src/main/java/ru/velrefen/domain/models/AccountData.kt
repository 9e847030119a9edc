/*
 * Every field is nullable and defaults to null, so callers may set any subset by name.
 */
package ru.velrefen.domain.models

data class AccountData(
    val number: String? = null,
    val utilitiesBalance: Long? = null,
    val date: String? = null,
)
