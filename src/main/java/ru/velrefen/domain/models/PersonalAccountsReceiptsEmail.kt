/*
 * Links a personal account id and a contact id to a receipt email and a paper-only flag, and
 * passes them through a Parcel. writeToParcel writes the four values in constructor order, with
 * onlyPaper as 1 or 0, and CREATOR reads them back in that same order.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

data class PersonalAccountsReceiptsEmail(
    val personalAccount: Long,
    val contact: Long,
    val email: String,
    var onlyPaper: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(personalAccount)
        dest.writeLong(contact)
        dest.writeString(email)
        dest.writeInt(if (onlyPaper) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalAccountsReceiptsEmail> = object : Parcelable.Creator<PersonalAccountsReceiptsEmail> {
            // The !! relies on writeToParcel having written a non-null email. A parcel holding a
            // null string at that position throws here.
            override fun createFromParcel(`in`: Parcel): PersonalAccountsReceiptsEmail {
                return PersonalAccountsReceiptsEmail(
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readString()!!,
                    `in`.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PersonalAccountsReceiptsEmail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
