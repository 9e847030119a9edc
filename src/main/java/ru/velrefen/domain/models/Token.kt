/*
 * Wraps one non-null token string as a single value.
 */
package ru.velrefen.domain.models

data class Token(val token: String)
