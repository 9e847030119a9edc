/*
 * Lists the known status values; value holds each constant's string, here equal to its name.
 */
package ru.velrefen.domain.models

enum class EsiaStatus(val value: String) {
    TENANT_LOGGED_IN("TENANT_LOGGED_IN"),
}
