/*
 * Models a service tree. A category lists its services in children, whose entries may be null, and
 * each service may carry form fields for ordering it. The whole tree, fields included, is
 * Serializable.
 */
package ru.velrefen.domain.models

import java.io.Serializable

/**
 * A service or a category of services; categories hold their services in children. color is an
 * ARGB int, -1 for none.
 */
data class Service(
    val id: Long = 0,
    val name: String? = null,
    val description: String? = null,
    val iconUrlBase: String? = null,
    val color: Int = -1,
    val price: Double? = null,
    var tilesView: Boolean = false,
    val children: List<Service?>? = null,
    var dynamicFields: List<DynamicField>? = null,
) : Serializable {

    /**
     * A form field the service asks for when it is ordered (type: TEXT, NUMBER, DATE, PHOTO...).
     */
    data class DynamicField(
        val name: String? = null,
        val title: String? = null,
        val type: String? = null,
        val required: Boolean = false,
        val order: Int = 0,
        var value: String? = null,
    ) : Serializable

    /**
     * Drops null fields and puts the rest in display order.
     */
    fun processDynamicFields() {
        // Follows the same rule as Request.processDynamicFields: nulls are dropped and the rest
        // sort by ascending order. A null list stays null.
        dynamicFields = dynamicFields?.filterNotNull()?.sortedBy { it.order }
    }
}
