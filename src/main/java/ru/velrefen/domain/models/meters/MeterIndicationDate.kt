/*
 * Holds the monthly window of days in which meter values are accepted and derives from it the end
 * date of the last closed window. It passes between Android components as a Parcel, writing from
 * and then to.
 */
package ru.velrefen.domain.models.meters

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * Values are accepted each month from day `from` to day `to`.
 */
data class MeterIndicationDate(
    val from: Int,
    val to: Int,
) : Parcelable {

    /**
     * The last day of the latest period that has already ended: day `to` of this month once it has
     * passed, otherwise of the month before.
     */
    val toDate: Date
        get() = Calendar.getInstance().apply {
            // If today is on or before day to, this month's window is still open, so the date
            // steps back a month. For example, with to at 25, the 10th gives the 25th of last
            // month and the 26th gives the 25th of this month. The day is then clamped to the
            // month's length, so to 31 gives the 30th in a 30-day month. The time of day stays as
            // now.
            if (get(Calendar.DAY_OF_MONTH) <= to) add(Calendar.MONTH, -1)
            set(Calendar.DAY_OF_MONTH, minOf(to, getActualMaximum(Calendar.DAY_OF_MONTH)))
        }.time

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MeterIndicationDate> {

            override fun createFromParcel(p: Parcel): MeterIndicationDate = MeterIndicationDate(
                from = p.readInt(),
                to = p.readInt(),
            )

            override fun newArray(size: Int): Array<MeterIndicationDate?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeInt(from)
        p.writeInt(to)
    }
}
