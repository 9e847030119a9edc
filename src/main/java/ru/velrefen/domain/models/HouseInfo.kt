/*
 * Holds a house's id, its address text and a nullable list of its documents.
 */
package ru.velrefen.domain.models

data class HouseInfo(
    val id: Long,
    val address: String?,
    val documents: List<Document>?,
)
