/*
 * Pairs a found object of any type with its id and title.
 */
package ru.velrefen.domain.models

data class SearchResult(
    val item: Any,
    val id: Long,
    val title: String?,
)
