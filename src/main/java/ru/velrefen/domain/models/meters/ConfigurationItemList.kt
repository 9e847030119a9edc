/*
 * Wraps a list of configuration items, empty by default.
 */
package ru.velrefen.domain.models.meters

import ru.velrefen.domain.models.ConfigurationItem

data class ConfigurationItemList(val items: List<ConfigurationItem> = emptyList())
