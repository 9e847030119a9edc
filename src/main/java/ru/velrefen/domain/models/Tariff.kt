package ru.velrefen.domain.models

/**
 * [service] is the key for the tariff description request.
 */
data class Tariff(
    val service: String = "",
    val name: String? = null,
    val price: Double = 0.0,
    val unit: String? = null,
)
