/*
 * Carries an address and a type through a Parcel as two nullable strings, address first.
 * TYPE_ANDROID is the default only when the object is built in code: createFromParcel passes the
 * type it reads explicitly, so a null type comes back as null.
 */
package ru.velrefen.domain.models.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Where pushes reach a device of the user: the push token and the platform.
 */
data class DeviceAddress(
    val address: String?,
    val type: String? = TYPE_ANDROID,
) : Parcelable {

    companion object {

        const val TYPE_ANDROID = "ANDROID"

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceAddress> {

            override fun createFromParcel(p: Parcel): DeviceAddress = DeviceAddress(
                address = p.readString(),
                type = p.readString(),
            )

            override fun newArray(size: Int): Array<DeviceAddress?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(address)
        p.writeString(type)
    }
}
