/*
 * Carries a phone number and its basic flag through a Parcel, phone first. The flag is written as
 * the int 1 or 0, and reading treats any non-zero int as true.
 */
package ru.velrefen.domain.models.user

import android.os.Parcel
import android.os.Parcelable

data class UserPhone(
    val phone: String?,
    val basic: Boolean,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPhone> {

            override fun createFromParcel(p: Parcel): UserPhone = UserPhone(
                phone = p.readString(),
                basic = p.readInt() != 0,
            )

            override fun newArray(size: Int): Array<UserPhone?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(phone)
        p.writeInt(if (basic) 1 else 0)
    }
}
