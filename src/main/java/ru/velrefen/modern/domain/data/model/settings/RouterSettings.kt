/*
 * Holds the router endpoint and its secret; both are required.
 */
package ru.velrefen.modern.domain.data.model.settings

data class RouterSettings(val endpoint: String, val secret: String)
