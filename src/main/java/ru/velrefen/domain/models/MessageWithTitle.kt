/*
 * Pairs a non-null title with a non-null message.
 */
package ru.velrefen.domain.models

data class MessageWithTitle(
    val title: String,
    val message: String,
)
