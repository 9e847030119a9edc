/*
 * Holds a phone number and confirmation type for Gson, which serialises the type under the JSON
 * key "route".
 */
package ru.velrefen.domain.models

import com.google.gson.annotations.SerializedName
import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType

class GetConfirmationCodeData(
    private val phone: String,
    @SerializedName("route")
    private val codeConfirmationType: CodeConfirmationType
)
