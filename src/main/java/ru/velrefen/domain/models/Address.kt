/*
 * Holds an address entry with its id, the id of its house and a location text, and passes it
 * between Android components as a Parcel.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val id: Long = 0,
    val houseId: Long = 0,
    val location: String? = null,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {

            // Reads in the order writeToParcel writes: id, houseId, then location. A changed order
            // on either side would swap or shift the values.
            override fun createFromParcel(p: Parcel): Address = Address(
                id = p.readLong(),
                houseId = p.readLong(),
                location = p.readString(),
            )

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeLong(id)
        p.writeLong(houseId)
        p.writeString(location)
    }
}
