/*
 * Holds a token, a status string and optional EsiaData carrying a phone.
 */
package ru.velrefen.domain.models

/**
 * status holds an EsiaStatus value.
 */
data class EsiaAuth(
    val token: String,
    val status: String?,
    val esiaData: EsiaData?,
) {
    data class EsiaData(val phone: String?)
}
