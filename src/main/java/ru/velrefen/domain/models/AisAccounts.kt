/*
 * Wraps a nullable list of FoundAccount entries as one value.
 */
package ru.velrefen.domain.models

data class AisAccounts(val accounts: List<FoundAccount>?)
