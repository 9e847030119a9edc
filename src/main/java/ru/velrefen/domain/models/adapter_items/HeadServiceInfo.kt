package ru.velrefen.domain.models.adapter_items

/**
 * The header row of a service; rows whose parent equals [headService] belong to it.
 */
class HeadServiceInfo(
    val headService: String,
    val sum: Double? = null,
    var isExpanded: Boolean = false,
)
