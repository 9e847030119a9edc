/*
 * Holds a company name, a bank name and other nullable payment fields.
 */
package ru.velrefen.domain.models

data class CompanyPaymentInfo(
    val companyName: String?,
    val inn: String?,
    val kpp: String?,
    val bankName: String?,
    val bik: String?,
    val account: String?,
)
