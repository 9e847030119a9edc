/*
 * Holds one city name, which is never null.
 */
package ru.velrefen.domain.models

data class City(val name: String)
