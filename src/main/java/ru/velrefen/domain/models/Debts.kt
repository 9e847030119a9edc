package ru.velrefen.domain.models

/**
 * Counters of unpaid items, by kind.
 */
data class Debts(
    val utilities: Int,
    val repairs: Int,
    val invoices: Int,
)
