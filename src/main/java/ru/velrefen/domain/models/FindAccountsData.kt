/*
 * Holds nullable city, street, house, housing and flat fields as one value.
 */
package ru.velrefen.domain.models

data class FindAccountsData(
    val city: String?,
    val street: String?,
    val house: String?,
    val housing: String?,
    val flat: String?,
)
