/*
 * Holds one comment on a ticket with its author and files; fromClient defaults to true.
 */
package ru.velrefen.domain.models

data class RequestComment(
    val id: Long = 0,
    val requestId: Long = 0,
    val text: String? = null,
    val createdDate: String? = null,
    val authorName: String? = null,
    val fromClient: Boolean = true,
    val files: List<AttachedFile>? = null,
)
