/*
 * Wraps a nullable list of configuration items as one value.
 */
package ru.velrefen.domain.models

data class ConfigurationItemsList(val items: List<ConfigurationItem>?)
