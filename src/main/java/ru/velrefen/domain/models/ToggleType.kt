/*
 * Gives each known top-level toggle its own typed constant; a server name that matches no
 * toggleName has no constant.
 */
package ru.velrefen.domain.models

/**
 * toggleName is the toggle's name as the server sends it, and its preference key.
 */
enum class ToggleType(val toggleName: String) {
    ANALYTICS("analytics"),
    PAYMENT_MOE("payment_moe"),
    AUTH_MOE("auth_moe"),
    AUTH_COMMON("auth_common"),
}
