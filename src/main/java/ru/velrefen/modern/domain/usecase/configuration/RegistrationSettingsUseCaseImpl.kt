/*
 * Loads registration settings from a callback-based repository inside a suspend function and
 * merges them with the defaults held by the app settings manager. The repository listener is
 * bridged to the coroutine: success resumes with the loaded object and failure resumes with null,
 * so the caller never receives an error, only defaults. The merge then takes each field from the
 * loaded data when it is present and from the defaults otherwise.
 */
package ru.velrefen.modern.domain.usecase.configuration

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import ru.velrefen.data.ModelError
import ru.velrefen.modern.domain.data.common.OperationListener
import ru.velrefen.modern.domain.data.model.RegistrationSettings
import ru.velrefen.modern.domain.data.network.dto.registration.EventsTypeRoutes
import ru.velrefen.modern.domain.data.network.dto.registration.RegistrationSettingsDto
import ru.velrefen.modern.domain.data.repository.settings.RegistrationSettingsRepository
import ru.velrefen.modern.domain.data.repository.settings.RegistrationSettingsRepositoryImpl

import timber.log.Timber

/**
 * Both collaborators default to the shared RegistrationSettingsRepositoryImpl and
 * AppSettingsManagerImpl objects, and other implementations can be passed in.
 */
class RegistrationSettingsUseCaseImpl(private val regSettingsRep: RegistrationSettingsRepository = RegistrationSettingsRepositoryImpl,
                                      private val appSettingsManager: AppSettingsManager = AppSettingsManagerImpl) : RegistrationSettingsUseCase {
    override suspend fun getRegistrationSettings(): RegistrationSettings {
        // Suspends until the listener resumes. A repository that never calls back leaves the
        // caller suspended forever, and a second callback makes resume throw
        // IllegalStateException.
        val rawRegSettings = suspendCoroutine<RegistrationSettingsDto?> {
            val listener = ContinuationWrapper(it)
            regSettingsRep.loadRegistrationSettings(listener)
        }
        val regSettings = fix(rawRegSettings, appSettingsManager.getAppSettings().defRegistrationSettings)

        Timber.d("UaEvents = " + regSettings.eventsTypeRoutes.joinToString())

        return regSettings
    }

    // Loaded values take precedence; anything missing falls back to the defaults
    private fun fix(rawRegSettings: RegistrationSettingsDto?, defRegSettings: RegistrationSettings): RegistrationSettings {
        val eventsTypeRoutes = buildConfirmType(rawRegSettings?.eventsTypeRoutes, defRegSettings)
        val isRegistrationRestrictedByAddresses = rawRegSettings?.isRegistrationRestrictedByAddresses
                ?: defRegSettings.isRegistrationRestrictedByAddresses
        val isRequestFlatNumberEnable = rawRegSettings?.isRequestFlatNumberEnable
                ?: defRegSettings.isRequestFlatNumberEnable

        return RegistrationSettings(
            isRegistrationRestrictedByAddresses = isRegistrationRestrictedByAddresses,
            isRequestFlatNumberEnable = isRequestFlatNumberEnable,
            eventsTypeRoutes = eventsTypeRoutes
        )
    }

    private fun buildConfirmType(rawConfirmTypes: List<EventsTypeRoutes>?, defRegSettings: RegistrationSettings): List<EventsTypeRoutes> {
        // Routes come wholesale from one source and are never merged per event type: a non-empty
        // loaded list replaces every default entry, while a null or empty list falls back to the
        // full default list.
        return if (rawConfirmTypes?.isNotEmpty() == true) {
            // toSet drops entries that are equal under equals and keeps first-occurrence order, so
            // [A, B, A] becomes [A, B].
            rawConfirmTypes.toSet().toList()
        } else {
            defRegSettings.eventsTypeRoutes.toList()
        }
    }

    private class ContinuationWrapper(private val continuation: Continuation<RegistrationSettingsDto?>) : OperationListener<RegistrationSettingsDto, ModelError> {
        override fun onSuccessOperation(result: RegistrationSettingsDto) {
            continuation.resume(result)
        }

        // A failed load resumes with null so that the defaults are used
        override fun onErrorOperation(error: ModelError) {
            Timber.w("Cannot load registration settings. Error = $error")
            continuation.resume(null)
        }
    }
}
