/*
 * Holds a service id, a rating and optional review text.
 */
package ru.velrefen.domain.models

data class ReviewData(
    val serviceId: Long,
    val rating: Int,
    val text: String?,
)
