/*
 * Holds a document's id, name, link and date; viewedByClient can change later.
 */
package ru.velrefen.domain.models

data class Document(
    val id: Long,
    val name: String,
    val url: String?,
    val createdDate: String?,
    var viewedByClient: Boolean,
)
