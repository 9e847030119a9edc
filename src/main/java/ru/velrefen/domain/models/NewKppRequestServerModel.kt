/*
 * Copies the six form fields of a NewKppRequestModel and leaves out photosToUpload, so the photos
 * are not part of this object.
 */
package ru.velrefen.domain.models

class NewKppRequestServerModel(model: NewKppRequestModel) {
    val configurationItemId: Long = model.configurationItemId
    val transportId: String? = model.transportId
    val transportNumber: String? = model.transportNumber
    val guestName: String? = model.guestName
    val date: String? = model.date
    val comment: String? = model.comment
}
