package ru.velrefen.domain.models.adapter_items

/**
 * The calculation row of a service: [volume] [unit] times [tariff] gives [sum].
 */
class CalculateTariffService(
    val parent: String,
    val volume: Double,
    val unit: String?,
    val tariff: Double,
    val sum: Double,
    var visibility: Boolean = false,
)
