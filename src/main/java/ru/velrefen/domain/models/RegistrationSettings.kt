/*
 * Carries one instance's registration options and passes them between Android components as a
 * Parcel. writeToParcel and CREATOR share one sequence: url, two booleans as ints, the nullable
 * isLsDefineApiUri as a presence int plus a value int, the notice, the contact type name, then
 * five more strings. Parcel reads are positional, so any change must be made on both sides at the
 * same place.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Registration settings of an instance as the router or the instance sends them. Not the same
 * type as modern.domain.data.model.RegistrationSettings.
 */
data class RegistrationSettings(
    val url: String?,
    val isClientRegistrationEnable: Boolean,
    val isRegistrationRestrictedByAddresses: Boolean,
    val isLsDefineApiUri: Boolean?,
    val noticeMessage: String?,
    val contactType: ContactType?,
    val contactValue: String?,
    val termsOfUseUrl: String?,
    val clientId: String?,
    val esiaGatewayUrl: String?,
    val esiaRedirectUrl: String?,
) : Parcelable {

    /**
     * Written to the Parcel by name, so valueOf on read throws IllegalArgumentException if the
     * name matches no constant.
     */
    enum class ContactType {
        PHONE,
        EMAIL,
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationSettings> {

            // Reads in the order writeToParcel writes.
            override fun createFromParcel(p: Parcel): RegistrationSettings = RegistrationSettings(
                url = p.readString(),
                isClientRegistrationEnable = p.readInt() != 0,
                isRegistrationRestrictedByAddresses = p.readInt() != 0,
                isLsDefineApiUri = if (p.readInt() == 0) null else p.readInt() != 0,
                noticeMessage = p.readString(),
                contactType = p.readString()?.let { ContactType.valueOf(it) },
                contactValue = p.readString(),
                termsOfUseUrl = p.readString(),
                clientId = p.readString(),
                esiaGatewayUrl = p.readString(),
                esiaRedirectUrl = p.readString(),
            )

            override fun newArray(size: Int): Array<RegistrationSettings?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(url)
        // Each non-null boolean takes one int, 1 for true and 0 for false.
        p.writeInt(if (isClientRegistrationEnable) 1 else 0)
        p.writeInt(if (isRegistrationRestrictedByAddresses) 1 else 0)
        // 0 for null, else 1 and then 1 or 0.
        if (isLsDefineApiUri == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            p.writeInt(if (isLsDefineApiUri) 1 else 0)
        }
        // The enum travels by name; null stays null.
        p.writeString(contactType?.name)
        p.writeString(contactValue)
        p.writeString(termsOfUseUrl)
        p.writeString(clientId)
        p.writeString(esiaGatewayUrl)
        p.writeString(esiaRedirectUrl)
    }
}
