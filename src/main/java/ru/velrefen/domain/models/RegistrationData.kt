/*
 * Holds the registration fields as mutable properties and writes them to a Parcel in a fixed
 * order: seven strings, then a marker int and the configuration item. CREATOR rebuilds the object
 * by reading the same sequence. A field added on one side must be added at the same place on the
 * other, or every later value shifts.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Filled in step by step during registration and handed from screen to screen.
 */
class RegistrationData : Parcelable {
    var phone: String? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var email: String? = null
    var esiaId: String? = null
    var dateOfBirth: String? = null
    var configurationItem: ConfigurationItem? = null

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationData> {

            // Reads in the order writeToParcel writes.
            override fun createFromParcel(p: Parcel): RegistrationData = RegistrationData().apply {
                phone = p.readString()
                firstName = p.readString()
                middleName = p.readString()
                lastName = p.readString()
                email = p.readString()
                esiaId = p.readString()
                dateOfBirth = p.readString()
                // Reads the item straight from the same Parcel through ConfigurationItem.CREATOR,
                // right after the marker, because writeToParcel writes the item's fields inline.
                configurationItem = if (p.readInt() == 0) null else ConfigurationItem.CREATOR.createFromParcel(p)
            }

            override fun newArray(size: Int): Array<RegistrationData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(phone)
        p.writeString(firstName)
        p.writeString(middleName)
        p.writeString(lastName)
        p.writeString(email)
        p.writeString(esiaId)
        p.writeString(dateOfBirth)
        // 0 for no item, else 1 and the item's fields.
        configurationItem.also {
            if (it == null) {
                p.writeInt(0)
            } else {
                p.writeInt(1)
                // The item's fields follow inline with no class name, so reading must call
                // ConfigurationItem.CREATOR directly at this same position.
                it.writeToParcel(p, flags)
            }
        }
    }
}
