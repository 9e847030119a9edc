/*
 * Requires implementers to give a main label and a sub label.
 */
package ru.velrefen.domain.models

interface NamedDropDownType {
    val label: String
    val subLabel: String
}
