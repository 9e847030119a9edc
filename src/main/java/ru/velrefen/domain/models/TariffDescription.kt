/*
 * Holds a tariff's service key and its optional description text.
 */
package ru.velrefen.domain.models

data class TariffDescription(
    val service: String = "",
    val description: String? = null,
)
