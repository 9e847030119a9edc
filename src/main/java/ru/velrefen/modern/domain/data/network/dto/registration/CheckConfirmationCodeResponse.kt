/*
 * Holds the token returned for a checked code; it may be null.
 */
package ru.velrefen.modern.domain.data.network.dto.registration

data class CheckConfirmationCodeResponse(val token: String?)
