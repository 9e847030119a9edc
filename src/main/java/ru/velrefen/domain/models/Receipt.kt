package ru.velrefen.domain.models

/**
 * A receipt for one month ([month] 1-based) and the address of its file.
 */
data class Receipt(
    val id: Long = 0,
    val year: Int = 0,
    val month: Int = 0,
    val url: String? = null,
)
