/*
 * Bundles a user with a debtor status; both default to null.
 */
package ru.velrefen.domain.models.user

data class UserInfo(
    val user: User? = null,
    val debtorInfo: DebtorInfo? = null,
) {
    data class DebtorInfo(val isDebtor: Boolean = false)
}
