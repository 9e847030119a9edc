/*
 * Wraps a list of address suggestion strings, empty when none are given.
 */
package ru.velrefen.domain.models

data class AddressesSuggestions(val suggestions: List<String> = emptyList())
