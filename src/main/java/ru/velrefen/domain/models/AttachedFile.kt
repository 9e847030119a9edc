package ru.velrefen.domain.models

import android.net.Uri

/**
 * A file on the server (id, url) or one picked on the device (uri, never sent as JSON).
 */
data class AttachedFile(
    val id: Long = 0,
    val url: String? = null,
    val fileName: String = "",
    @Transient val uri: Uri? = null,
)
