package ru.velrefen.modern.domain.data.network.dto.registration

import ru.velrefen.modern.domain.data.network.dto.UserActionEvent

/**
 * The route travels under the same JSON key as in GetConfirmationCodeData.
 */
data class SendConfirmationCodeRequest(
    val phone: String,
    val route: CodeConfirmationType,
    val uaEvent: UserActionEvent
)
