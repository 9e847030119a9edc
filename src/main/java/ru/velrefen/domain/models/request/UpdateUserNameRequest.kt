/*
 * Carries the three name parts; any of them may be null.
 */
package ru.velrefen.domain.models.request

data class UpdateUserNameRequest(
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
)
