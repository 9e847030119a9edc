/*
 * Serves one shared ApplicationSettings value built by ApplicationSettingsBuilderImp.
 */
package ru.velrefen.modern.domain.usecase.configuration

import ru.velrefen.modern.domain.data.model.settings.ApplicationSettings

/**
 * The settings are built on first use and then kept for the life of the process.
 */
object AppSettingsManagerImpl : AppSettingsManager {
    /**
     * by lazy is synchronized by default, so concurrent first calls build the settings only once.
     * If the builder throws, the next call tries again.
     */
    private val settings: ApplicationSettings by lazy { ApplicationSettingsBuilderImp().buildApplicationSettings() }

    override fun getAppSettings(): ApplicationSettings = settings
}
