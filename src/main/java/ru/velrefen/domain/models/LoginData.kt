/*
 * Pairs a password with a phone. The second constructor takes the phone from the given
 * registration data, so the two always match.
 */
package ru.velrefen.domain.models

/**
 * Login by phone and password; after registration the registration data goes along too.
 */
data class LoginData(
    val phone: String?,
    val password: String,
    val registrationData: RegistrationData? = null,
) {
    constructor(registrationData: RegistrationData, password: String) :
        this(registrationData.phone, password, registrationData)
}
