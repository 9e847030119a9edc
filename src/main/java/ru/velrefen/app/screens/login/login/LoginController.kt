/*
 * Drives the phone sign-in screen. setPhone keeps the typed number and the button state, and
 * sendPhone asks the router which instances know that phone. A success sends a confirmation code,
 * whose delivery route comes from the registration settings. A 404 switches to loading the brand's
 * registration settings and picking the registration path. The settings are kept for
 * userNotFoundButtonClicked, and every view call is null-safe, so answers that arrive without a
 * view are dropped.
 */
package ru.velrefen.app.screens.login.login

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.app.screens._base.controller.BaseController
import ru.velrefen.data.models.LoginModel
import ru.velrefen.domain.models.RegistrationData
import ru.velrefen.domain.models.RegistrationSettings
import ru.velrefen.modern.domain.data.network.dto.UAEventType
import ru.velrefen.modern.domain.data.network.dto.UserActionEvent
import ru.velrefen.modern.domain.usecase.configuration.RegistrationSettingsUseCaseImpl
import ru.velrefen.modern.domain.usecase.registration.CodeConfirmationChooserImpl
import ru.velrefen.utils.correctPhoneWithoutPlus

/**
 * A known phone gets a sign-in code; an unknown one (404 from the router) leads to the registration
 * the brand's settings allow.
 */
class LoginController : BaseController<LoginViewOperations>(), LoginControllerOperations<LoginViewOperations> {

    private var phone = ""
    private val registrationData = RegistrationData()
    private var registrationSettings: RegistrationSettings? = null
    private val scope = MainScope()

    /**
     * The phone comes as "+79991234567", so twelve characters make a whole number.
     */
    override fun setPhone(phone: String) {
        this.phone = phone
        // An eleven-character entry keeps the button disabled. The twelfth character enables it,
        // and longer input leaves it enabled.
        view?.setSendButtonEnabled(phone.length >= PHONE_LENGTH)
    }

    override fun sendPhone() {
        registrationData.phone = phone
        LoginModel.getInstancesByPhone(correctPhoneWithoutPlus(phone), { sendConfirmationCode() }) { error ->
            if (error.errorCode == "404") loadRegistrationSettings() else handleError(error)
        }
    }

    private fun sendConfirmationCode() {
        scope.launch {
            val settings = RegistrationSettingsUseCaseImpl().getRegistrationSettings()
            // The route depends on settings fetched inside the coroutine, so the code is sent only
            // after they arrive.
            val route = CodeConfirmationChooserImpl.chooseConfirmationTypeForAuthorization(settings)
            LoginModel.sendConfirmationCode(phone, route, UserActionEvent(UAEventType.AUTHORIZATION),
                { view?.confirm(registrationData) }, { handleError(it) })
        }
    }

    /**
     * Registration closed: the contact dialog. Otherwise by the settings: the allowed addresses, the
     * personal-account check (when the settings say whether the account number picks the instance),
     * or the address entry.
     */
    private fun loadRegistrationSettings() {
        LoginModel.getRegistrationSettings(App.getContext().getString(R.string.router_secret), App.getRouterContext(), { settings ->
            registrationSettings = settings
            // Order decides when flags overlap. If registration is enabled and restricted by
            // addresses, the address list opens even when isLsDefineApiUri is set.
            when {
                !settings.isClientRegistrationEnable -> view?.showRegistrationRequest(settings)
                settings.isRegistrationRestrictedByAddresses -> view?.openRegistrationAddressesScreen(settings, registrationData)
                settings.isLsDefineApiUri != null -> view?.showRegistrationWithVerification(registrationData, settings.isLsDefineApiUri)
                else -> view?.openRegistrationScreen(registrationData)
            }
        }, { handleError(it) })
    }

    override fun userNotFoundButtonClicked() {
        // The click does nothing without settings (that is, before a 404 has led to them) or
        // without a contact value.
        val settings = registrationSettings ?: return
        val contactValue = settings.contactValue ?: return
        when (settings.contactType) {
            RegistrationSettings.ContactType.PHONE -> view?.callToManager(contactValue)
            RegistrationSettings.ContactType.EMAIL -> view?.mailToManager(contactValue)
            else -> {}
        }
    }

    private companion object {
        const val PHONE_LENGTH = 12
    }
}
