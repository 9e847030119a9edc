/*
 * Carries one event type and its ordered routes through a Parcel. writeToParcel writes the event
 * name, then a count, then each route name, and createFromParcel reads them in exactly that order.
 */
package ru.velrefen.modern.domain.data.network.dto.registration

import android.os.Parcel
import android.os.Parcelable
import ru.velrefen.modern.domain.data.network.dto.UAEventType

/**
 * The code confirmation routes allowed for one event type, in order of preference.
 */
data class EventsTypeRoutes(
    val eventType: UAEventType,
    val routes: List<CodeConfirmationType>?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Enums travel by name. Null routes are written as the count -1, so they come back as null
    // rather than as an empty list.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventType.name)
        parcel.writeInt(routes?.size ?: -1)
        routes?.forEach { parcel.writeString(it.name) }
    }

    companion object CREATOR : Parcelable.Creator<EventsTypeRoutes> {
        override fun createFromParcel(parcel: Parcel): EventsTypeRoutes {
            // valueOf throws for a name that is not in UAEventType, so renaming a constant breaks
            // every parcel written with the old name.
            val eventType = UAEventType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            // List(size) calls readString once per route, so the routes are read back in the order
            // they were written.
            val routes = if (size < 0) null else List(size) { CodeConfirmationType.valueOf(parcel.readString()!!) }
            return EventsTypeRoutes(eventType, routes)
        }

        override fun newArray(size: Int): Array<EventsTypeRoutes?> = arrayOfNulls(size)
    }
}
