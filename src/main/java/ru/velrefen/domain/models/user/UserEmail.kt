/*
 * Carries an e-mail and its basic flag through a Parcel, e-mail first. The flag is written as the
 * int 1 or 0, and reading treats any non-zero int as true.
 */
package ru.velrefen.domain.models.user

import android.os.Parcel
import android.os.Parcelable

data class UserEmail(
    val email: String?,
    val basic: Boolean,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserEmail> {

            override fun createFromParcel(p: Parcel): UserEmail = UserEmail(
                email = p.readString(),
                basic = p.readInt() != 0,
            )

            override fun newArray(size: Int): Array<UserEmail?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(email)
        p.writeInt(if (basic) 1 else 0)
    }
}
