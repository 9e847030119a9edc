/*
 * Holds a basic configuration item next to a nullable list of items.
 */
package ru.velrefen.domain.models

data class ConfigurationItems(
    val basicConfigurationItem: ConfigurationItem?,
    val items: List<ConfigurationItem>?,
)
