/*
 * Holds one nullable link string as a single value.
 */
package ru.velrefen.domain.models

data class AppLink(val url: String?)
