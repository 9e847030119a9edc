/*
 * Gives each known sub item of a Toggle its own typed constant.
 */
package ru.velrefen.domain.models

/**
 * toggleName is the item's name inside its toggle, and its preference key.
 */
enum class ToggleSubType(val toggleName: String) {
    AMPLITUDE("amplitude"),
    BIOMETRY("biometry"),
}
