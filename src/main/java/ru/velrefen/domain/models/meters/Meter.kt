package ru.velrefen.domain.models.meters

import ru.velrefen.domain.models.ConfigurationItem

/**
 * configurationItem is not sent by the server; the meters screen sets it before opening a meter.
 */
data class Meter(
    val id: Long = 0,
    val number: String? = null,
    val name: String? = null,
    val meterType: MeterType = MeterType(),
    val unit: String? = null,
    val lastValue: Double? = null,
    val lastValueDate: String? = null,
    val verificationDate: String? = null,
    var configurationItem: ConfigurationItem? = null,
) {
    /**
     * key is one of MeterTypeListItem's types.
     */
    data class MeterType(
        val key: String = "",
        val name: String? = null,
    )
}
