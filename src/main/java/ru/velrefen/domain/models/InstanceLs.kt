/*
 * Holds a nullable url and name as one immutable value.
 */
package ru.velrefen.domain.models

data class InstanceLs(
    val url: String?,
    val name: String?,
)
