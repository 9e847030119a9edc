/*
 * Holds one date with its time slots, each slot a from and to pair.
 */
package ru.velrefen.domain.models

data class DatesTimeSlot(
    val date: String?,
    val timeSlots: List<TimeSlot>?,
) {
    data class TimeSlot(val from: String?, val to: String?)
}
