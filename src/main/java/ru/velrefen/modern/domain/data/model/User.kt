/*
 * Holds a user's profile (ids, verification flag, names, phone, email and device-address lists)
 * and passes it between Android components as a Parcel, while Gson maps the JSON key "userId" onto
 * id. A Parcel is read in sequence with no keys, so writeToParcel and the private Parcel
 * constructor must keep the same field order and types. The framework calls CREATOR to rebuild an
 * instance from a Parcel.
 */
package ru.velrefen.modern.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.velrefen.domain.models.user.DeviceAddress
import ru.velrefen.domain.models.user.UserEmail
import ru.velrefen.domain.models.user.UserPhone

data class User(
        @SerializedName("userId") val id: Long,
        val contactId: Long,
        val isVerified: Boolean,
        private var esiaId: String? = null,
        private var firstName: String,
        private val lastName: String,
        private val middleName: String,
        private val dateOfBirth: String,
        private val imageHash: String,
        private var newNotConfirmedEmail: String? = null,
        private val phones: List<UserPhone>,
        private var emails: List<UserEmail>,
        private var createdDate: String,
        private var phone: String,
        private var email: String,
        private var userTokenAddress: List<DeviceAddress>

) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them; strings for non-null properties
     * are read with !!.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            ArrayList<UserPhone>().apply {
                // Each list is preceded by its element count, which bounds this loop; a count of
                // zero gives an empty list.
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readValue(User::class.java.classLoader) as UserPhone)
                }
            },
            ArrayList<UserEmail>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readValue(User::class.java.classLoader) as UserEmail)
                }
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            ArrayList<DeviceAddress>().apply {
                // Device addresses are written through their own writeToParcel with no type
                // header, so they are read back through DeviceAddress.CREATOR rather than
                // readValue.
                for (i in 0 until parcel.readInt()) {
                    add(DeviceAddress.CREATOR.createFromParcel(parcel))
                }
            }
    )


    /**
     * Returns the number of the first phone flagged basic, or an empty string when the list is
     * empty or has no basic phone.
     */
    fun getMainPhone(): String {
        return phones.find { it.basic }?.phone ?: ""
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeLong(contactId)
            // Stored as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isVerified) 1 else 0)
            writeString(esiaId)
            writeString(firstName)
            writeString(lastName)
            writeString(middleName)
            writeString(dateOfBirth)
            writeString(imageHash)
            writeString(newNotConfirmedEmail)
            // The size goes first so the reader knows how many items follow.
            writeInt(phones.size)
            phones.forEach { writeValue(it) }
            writeInt(emails.size)
            emails.forEach { writeValue(it) }
            writeString(createdDate)
            writeString(phone)
            writeString(email)
            writeInt(userTokenAddress.size)
            userTokenAddress.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * The returned array holds only nulls, one slot per requested element.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
