/*
 * EventsTypeRoutes writes these constant names into a Parcel and reads them back by name.
 */
package ru.velrefen.modern.domain.data.network.dto

/**
 * The user action a confirmation code is asked for.
 */
enum class UAEventType {
    AUTHORIZATION,
    REGISTRATION,
    RESET_PASSWORD,
    RESET_PHONE,
    UNKNOWN
}
