/*
 * Holds a rating number with an optional comment.
 */
package ru.velrefen.domain.models

data class RateInfo(
    val rating: Int,
    val comment: String?,
)
