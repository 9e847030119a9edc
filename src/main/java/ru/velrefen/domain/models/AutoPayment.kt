/*
 * Describes an auto payment for one service type, with its server id, status and email, and passes
 * it between Android components as a Parcel. The fields are var, so callers can fill them in step
 * by step. isExistsOnServer tells a server record from a local default by its id alone.
 * writeToParcel and CREATOR must keep the same field order and the same presence marker before id,
 * or every later value is read from the wrong place.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

data class AutoPayment(
    var serviceType: String? = null,
    var id: Long? = null,
    var status: String? = null,
    var email: String? = null,
) : Parcelable {

    /**
     * Only an auto payment the server returned has an id; a local default has none.
     */
    val isExistsOnServer: Boolean
        get() = id != null

    companion object {

        /**
         * serviceType and status are plain strings, not enums, so these constants are the known
         * values to set or compare against.
         */
        const val SERVICE_TYPE_UTILITIES = "UTILITIES"
        const val SERVICE_TYPE_REPAIR = "REPAIR"
        const val AUTO_PAYMENT_STATUS_ON = "ON"

        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPayment> {

            // Reads in the order writeToParcel writes.
            override fun createFromParcel(p: Parcel): AutoPayment = AutoPayment(
                serviceType = p.readString(),
                id = if (p.readInt() == 0) null else p.readLong(),
                status = p.readString(),
                email = p.readString(),
            )

            override fun newArray(size: Int): Array<AutoPayment?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(serviceType)
        // 0 for a null id, else 1 and the id.
        id.also {
            if (it == null) {
                p.writeInt(0)
            } else {
                p.writeInt(1)
                p.writeLong(it)
            }
        }
        p.writeString(status)
        p.writeString(email)
    }
}
