/*
 * Wraps a nullable list of Toggle entries as one value.
 */
package ru.velrefen.domain.models

data class ResponseToggle(val toggles: List<Toggle>?)
