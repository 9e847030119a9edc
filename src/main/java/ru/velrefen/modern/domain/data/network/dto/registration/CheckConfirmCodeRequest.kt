/*
 * Pairs a typed code with the user action event it belongs to.
 */
package ru.velrefen.modern.domain.data.network.dto.registration

import ru.velrefen.modern.domain.data.network.dto.UserActionEvent

data class CheckConfirmCodeRequest(val code: String, val uaEvent: UserActionEvent)
