/*
 * Holds one advert: id, optional title, text and created date string.
 */
package ru.velrefen.domain.models

data class Advert(
    val id: Long,
    val title: String?,
    val text: String?,
    val createdDate: String?,
)
