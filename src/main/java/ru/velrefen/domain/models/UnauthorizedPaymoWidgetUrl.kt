/*
 * Wraps one nullable widget url as a single value.
 */
package ru.velrefen.domain.models

data class UnauthorizedPaymoWidgetUrl(val url: String?)
