/*
 * Holds one page of results and whether more pages follow.
 */
package ru.velrefen.domain.models

data class PageInfo<T>(
    val results: List<T> = emptyList(),
    val isHasMore: Boolean = false,
)
