package ru.velrefen.domain.models

/**
 * The turnover of one month ([month] 1-based): opening balance, accruals, payments, closing balance.
 * A negative balance is a debt.
 */
data class TurnoverStatement(
    val id: Long = 0,
    val year: Int = 0,
    val month: Int = 0,
    val balanceStart: Double = 0.0,
    val accrualsAmount: Double = 0.0,
    val paidAmount: Double = 0.0,
    val balanceEnd: Double = 0.0,
)
