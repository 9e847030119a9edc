/*
 * Holds a new nullable name for a counter as one value.
 */
package ru.velrefen.domain.models

data class EditCounterData(val name: String?)
