/*
 * The fields are var so the form can fill them one by one. photosToUpload starts empty and is
 * filled in place, never replaced.
 */
package ru.velrefen.domain.models

import android.net.Uri

/**
 * The pass request form: who or what comes to the address and when, with photos picked on the
 * device.
 */
class NewKppRequestModel(
    var configurationItemId: Long = 0,
    var transportId: String? = null,
    var transportNumber: String? = null,
    var guestName: String? = null,
    var date: String? = null,
    var comment: String? = null,
) {
    val photosToUpload: MutableList<Uri> = ArrayList()
}
