/*
 * Produces a complete ApplicationSettings value in a single call.
 */
package ru.velrefen.modern.domain.usecase.configuration

import ru.velrefen.modern.domain.data.model.settings.ApplicationSettings

interface ApplicationSettingsBuilder {
    fun buildApplicationSettings(): ApplicationSettings
}
