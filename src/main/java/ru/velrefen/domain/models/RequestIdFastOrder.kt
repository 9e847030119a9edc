/*
 * @JvmOverloads lets Java callers omit dateRequest, which then defaults to null.
 */
package ru.velrefen.domain.models

data class RequestIdFastOrder @JvmOverloads constructor(
    val requestId: Long,
    val callId: Int,
    val dateRequest: DateRequest? = null,
)
