/*
 * Supplies the registration settings from a suspend call and returns them directly.
 */
package ru.velrefen.modern.domain.usecase.configuration

import ru.velrefen.modern.domain.data.model.RegistrationSettings

interface RegistrationSettingsUseCase {
    suspend fun getRegistrationSettings(): RegistrationSettings
}
