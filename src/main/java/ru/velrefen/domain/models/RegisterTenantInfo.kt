/*
 * Collects the registration fields in one immutable record, plus a password that is set after
 * construction. The second constructor copies the fields from RegistrationData but takes only the
 * id of its configuration item, which stays null when no item is set.
 */
package ru.velrefen.domain.models

data class RegisterTenantInfo(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val esiaId: String? = null,
    val dateOfBirth: String? = null,
    val configurationItemId: Long? = null,
) {
    var password: String? = null

    constructor(registrationData: RegistrationData) : this(
        registrationData.firstName,
        registrationData.middleName,
        registrationData.lastName,
        registrationData.email,
        registrationData.phone,
        registrationData.esiaId,
        registrationData.dateOfBirth,
        registrationData.configurationItem?.id,
    )
}
