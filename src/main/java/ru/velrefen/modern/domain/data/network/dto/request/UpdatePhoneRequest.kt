package ru.velrefen.modern.domain.data.network.dto.request

import ru.velrefen.modern.domain.data.network.dto.registration.CodeConfirmationType

/**
 * The route travels under the same JSON key as in SendConfirmationCodeRequest.
 */
data class UpdatePhoneRequest(val phone: String, val route: CodeConfirmationType)
