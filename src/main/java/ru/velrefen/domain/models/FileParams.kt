/*
 * Holds the maximum file size, the maximum file count and the allowed extensions.
 */
package ru.velrefen.domain.models

data class FileParams(
    val maxFileSize: Long,
    val maxFilesCount: Int,
    val allowedExtensions: List<String>?,
)
