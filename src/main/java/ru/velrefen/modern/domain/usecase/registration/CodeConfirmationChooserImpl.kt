/*
 * Implements the chooser as a stateless singleton whose four methods differ only in the event type
 * they search for, so UNKNOWN entries are never looked up.
 */
package ru.velrefen.modern.domain.usecase.registration

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.modern.domain.data.model.RegistrationSettings
import ru.velrefen.modern.domain.data.network.dto.UAEventType
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType

/**
 * The first entry with the matching event type wins, and only its first route is used. With no
 * matching entry, or null or empty routes, the resource value is used.
 */
object CodeConfirmationChooserImpl : CodeConfirmationChooser {
    /**
     * The fallback resource is read and parsed only when no route is found, and valueOf throws if
     * its text names no constant. Example: entries [(REGISTRATION, []), (REGISTRATION, [C])] give
     * the resource value, because the first match has no routes.
     */
    override fun chooseConfirmationTypeForRegistration(registrationSettings: RegistrationSettings): CodeConfirmationType =
            registrationSettings.eventsTypeRoutes
                .firstOrNull { it.eventType == UAEventType.REGISTRATION }
                ?.routes?.firstOrNull()
                ?: CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type))

    /**
     * Same lookup keyed on AUTHORIZATION; an entry listing routes [A, B] yields A, and B is
     * ignored.
     */
    override fun chooseConfirmationTypeForAuthorization(registrationSettings: RegistrationSettings): CodeConfirmationType =
            registrationSettings.eventsTypeRoutes
                .firstOrNull { it.eventType == UAEventType.AUTHORIZATION }
                ?.routes?.firstOrNull()
                ?: CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type))

    /**
     * Same lookup keyed on RESET_PHONE.
     */
    override fun chooseConfirmationTypeForResetPhone(registrationSettings: RegistrationSettings): CodeConfirmationType =
            registrationSettings.eventsTypeRoutes
                .firstOrNull { it.eventType == UAEventType.RESET_PHONE }
                ?.routes?.firstOrNull()
                ?: CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type))

    /**
     * Same lookup keyed on RESET_PASSWORD.
     */
    override fun chooseConfirmationTypeForResetPassword(registrationSettings: RegistrationSettings): CodeConfirmationType =
            registrationSettings.eventsTypeRoutes
                .firstOrNull { it.eventType == UAEventType.RESET_PASSWORD }
                ?.routes?.firstOrNull()
                ?: CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type))
}
