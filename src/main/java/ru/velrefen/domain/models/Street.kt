/*
 * Holds one street name, which is never null.
 */
package ru.velrefen.domain.models

data class Street(val name: String)
