/*
 * Skips null and blank parts when joining, so brand "A", a blank model and colour "red" give "A
 * red". A null serverModel gives a null id and number and an empty description.
 */
package ru.velrefen.domain.models

/**
 * The transport as shown: its number and one line of brand, model and colour.
 */
class Transport(serverModel: TransportServerModel?) {
    val id: String? = serverModel?.id
    val number: String? = serverModel?.number
    val description: String = listOfNotNull(serverModel?.brand, serverModel?.model, serverModel?.color)
        .filter { it.isNotBlank() }
        .joinToString(" ")
}
