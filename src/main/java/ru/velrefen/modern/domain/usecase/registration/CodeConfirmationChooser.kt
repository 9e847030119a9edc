/*
 * Declares how one code confirmation type is picked from registration settings for each of four
 * flows: registration, authorization, phone reset and password reset.
 */
package ru.velrefen.modern.domain.usecase.registration

import ru.velrefen.modern.domain.data.model.RegistrationSettings
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType

interface CodeConfirmationChooser {
    fun chooseConfirmationTypeForRegistration(registrationSettings: RegistrationSettings): CodeConfirmationType
    fun chooseConfirmationTypeForAuthorization(registrationSettings: RegistrationSettings): CodeConfirmationType
    fun chooseConfirmationTypeForResetPhone(registrationSettings: RegistrationSettings): CodeConfirmationType
    fun chooseConfirmationTypeForResetPassword(registrationSettings: RegistrationSettings): CodeConfirmationType
}
