/*
 * Holds a transport's id, number, brand, model and colour, all nullable.
 */
package ru.velrefen.domain.models

data class TransportServerModel(
    val id: String?,
    val number: String?,
    val brand: String?,
    val model: String?,
    val color: String?,
)
