/*
 * Holds the nullable token returned after a code is sent.
 */
package ru.velrefen.modern.domain.data.network.dto.registration

data class SendConfirmationCodeResponse(val token: String?)
