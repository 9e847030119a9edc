/*
 * Pairs an ESIA code with a redirect URL; both are required.
 */
package ru.velrefen.domain.models.request

data class EsiaAuthRequest(
    val code: String,
    val redirectUrl: String,
)
