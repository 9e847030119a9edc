package ru.velrefen.domain.models.request

/**
 * Login by phone or e-mail with a password; esiaId links the login to an ESIA account.
 */
data class LoginRequest(
    val phone: String?,
    val email: String?,
    val password: String,
    val esiaId: String?,
)
