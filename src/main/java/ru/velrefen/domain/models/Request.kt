/*
 * Models a ticket and the data used to create one. getRequestCreateData copies the service id,
 * item id, description, visit and dynamic fields into a RequestCreateData, which leaves out the
 * multipart lists.
 */
package ru.velrefen.domain.models

import okhttp3.MultipartBody

/**
 * A ticket. The three part lists are filled by the screen that creates the ticket and are never
 * sent as JSON.
 */
data class Request(
    val id: Long = 0,
    val number: String? = null,
    val status: String? = null,
    val createdDate: String? = null,
    val description: String? = null,
    val configurationItemId: Long = 0,
    val address: String? = null,
    val service: Service? = null,
    val dateRequest: DateRequest? = null,
    val rating: Int? = null,
    var dynamicFields: List<Service.DynamicField>? = null,
) {
    @Transient
    var files: MutableList<MultipartBody.Part>? = null

    @Transient
    var textFiles: MutableList<MultipartBody.Part>? = null

    @Transient
    var dynamicPhotosToUpload: MutableList<MultipartBody.Part>? = null

    /**
     * service?.id gives null when no service is set.
     */
    fun getRequestCreateData(): RequestCreateData =
        RequestCreateData(service?.id, configurationItemId, description, dateRequest, dynamicFields)

    /**
     * Drops null fields and puts the rest in display order.
     */
    fun processDynamicFields() {
        // A null list stays null. For example, orders 3, 1, 2 come out as 1, 2, 3, and fields with
        // equal orders keep their relative position because sortedBy is stable.
        dynamicFields = dynamicFields?.filterNotNull()?.sortedBy { it.order }
    }
}
