/*
 * Nests a month's accruals in three levels: a total, then one ServiceDetails per service with its
 * own sum, then Detail lines inside it. Every field has a default, so missing values become empty
 * or zero.
 */
package ru.velrefen.domain.models

/**
 * Accruals of one month per service. A service with a [ServiceDetails.tariff] was charged as
 * volume times tariff.
 */
data class DetailPayment(
    val date: String? = null,
    val totalSum: Double = 0.0,
    val services: List<ServiceDetails> = emptyList(),
) {
    data class ServiceDetails(
        val service: String = "",
        val sum: Double = 0.0,
        val details: List<Detail> = emptyList(),
        val volume: Double? = null,
        val unit: String? = null,
        val tariff: Double? = null,
    )

    data class Detail(
        val name: String = "",
        val sum: Double = 0.0,
    )
}
