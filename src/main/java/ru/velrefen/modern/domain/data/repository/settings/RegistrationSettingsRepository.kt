/*
 * Declares a callback-based load of RegistrationSettingsDto that reports failures to
 * OperationListener as ModelError instead of throwing.
 */
package ru.velrefen.modern.domain.data.repository.settings

import ru.velrefen.data.ModelError
import ru.velrefen.modern.domain.data.common.OperationListener
import ru.velrefen.modern.domain.data.network.dto.registration.RegistrationSettingsDto

interface RegistrationSettingsRepository {
    /**
     * Calls the listener exactly once, with the settings or with the error.
     */
    fun loadRegistrationSettings(listener: OperationListener<RegistrationSettingsDto, ModelError>)
}
