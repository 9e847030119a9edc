/*
 * Screen actions LoginController invokes: enabling the send button, moving on to code confirmation
 * or to one of the registration paths, and contacting a manager by phone or email.
 */
package ru.velrefen.app.screens.login.login

import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings

interface LoginViewOperations {
    fun setSendButtonEnabled(enabled: Boolean)
    fun confirm(registrationData: RegistrationData)
    fun showRegistrationWithVerification(registrationData: RegistrationData?, isLsDefineApiUri: Boolean?)
    fun openRegistrationScreen(registrationData: RegistrationData)
    fun showRegistrationRequest(response: RegistrationSettings)
    fun callToManager(contactValue: String)
    fun mailToManager(contactValue: String)
    fun openRegistrationAddressesScreen(response: RegistrationSettings, registrationData: RegistrationData)
}
