/*
 * Holds whether an update is required and the link to the store.
 */
package ru.velrefen.domain.models

data class CheckVersionResultNew(
    val updateRequired: Boolean,
    val linkToStore: String,
)
