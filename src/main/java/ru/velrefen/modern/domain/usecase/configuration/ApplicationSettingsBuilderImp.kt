/*
 * Assembles the application settings from build constants and string resources: the router
 * endpoint and secret, the brand router context, and default registration settings. The defaults
 * give each of five event types, UNKNOWN included, a single route parsed from one shared resource
 * string, and both registration flags are off. Every value is read through App, so its context
 * must be available before the builder runs.
 */
package ru.velrefen.modern.domain.usecase.configuration

import ru.velrefen.App
import ru.velrefen.BuildConfig
import ru.velrefen.R
import ru.velrefen.modern.domain.data.model.RegistrationSettings
import ru.velrefen.modern.domain.data.model.settings.ApplicationSettings
import ru.velrefen.modern.domain.data.model.settings.BrandSettings
import ru.velrefen.modern.domain.data.model.settings.RouterSettings
import ru.velrefen.modern.domain.data.network.dto.UAEventType
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType
import ru.velrefen.modern.domain.data.network.dto.registration.EventsTypeRoutes

import timber.log.Timber

class ApplicationSettingsBuilderImp : ApplicationSettingsBuilder {
    override fun buildApplicationSettings(): ApplicationSettings {
        // The endpoint is element 0 of the build-time ROUTER_ENDPOINT value, while the secret
        // comes from a string resource.
        val routerSettings = RouterSettings(
            endpoint = BuildConfig.ROUTER_ENDPOINT[0],
            secret = App.getContext().getString(R.string.router_secret)
        )
        val brandSettings = BrandSettings(
            routerContext = App.getRouterContext()
        )
        val defaultRegSettings = buildDefaultRegSettings()

        Timber.d("Default $defaultRegSettings")

        return ApplicationSettings(
            routerSettings,
            brandSettings,
            defaultRegSettings
        )
    }

    /**
     * The resource is parsed once per event type, and CodeConfirmationType.valueOf throws
     * IllegalArgumentException if its text names no constant, which aborts the whole build.
     * Example: a resource naming constant C yields five entries, AUTHORIZATION through UNKNOWN,
     * each with routes [C].
     */
    private fun buildDefaultRegSettings(): RegistrationSettings {
        val authorizationEventsTypeRoutes = EventsTypeRoutes(
            eventType = UAEventType.AUTHORIZATION,
            routes = listOf(CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type)))
        )
        val registrationEventsTypeRoutes = EventsTypeRoutes(
            eventType = UAEventType.REGISTRATION,
            routes = listOf(CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type)))
        )

        val resetPasswordEventsTypeRoutes = EventsTypeRoutes(
            eventType = UAEventType.RESET_PASSWORD,
            routes = listOf(CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type)))
        )
        val resetPhoneEventsTypeRoutes = EventsTypeRoutes(
            eventType = UAEventType.RESET_PHONE,
            routes = listOf(CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type)))
        )
        val unknownEventsTypeRoutes = EventsTypeRoutes(
            eventType = UAEventType.UNKNOWN,
            routes = listOf(CodeConfirmationType.valueOf(App.getContext().getString(R.string.prop_code_confirmation_type)))
        )

        // The order is AUTHORIZATION, REGISTRATION, RESET_PASSWORD, RESET_PHONE, UNKNOWN, with
        // exactly one entry per type, so a first-match lookup by event type finds a single
        // candidate.
        return RegistrationSettings(
            isRegistrationRestrictedByAddresses = false,
            isRequestFlatNumberEnable = false,
            eventsTypeRoutes = listOf(
                authorizationEventsTypeRoutes,
                registrationEventsTypeRoutes,
                resetPasswordEventsTypeRoutes,
                resetPhoneEventsTypeRoutes,
                unknownEventsTypeRoutes
            )
        )
    }
}
