/*
 * Holds a mutable step counter that can travel in a Parcel. writeToParcel writes current and then
 * max as two ints, and CREATOR reads them back in that same order, so the two sides must always
 * change together.
 */
package ru.velrefen.domain.models.progress

import android.os.Parcel
import android.os.Parcelable

/**
 * The registration step shown in the progress bar: current of max.
 */
data class RegistrationProgress(
    var current: Int,
    var max: Int,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationProgress> {

            override fun createFromParcel(p: Parcel): RegistrationProgress = RegistrationProgress(
                current = p.readInt(),
                max = p.readInt(),
            )

            override fun newArray(size: Int): Array<RegistrationProgress?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(current)
        p.writeInt(max)
    }
}
