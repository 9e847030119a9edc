/*
 * Holds a nullable router context string for the brand.
 */
package ru.velrefen.modern.domain.data.model.settings

data class BrandSettings(val routerContext: String?)
