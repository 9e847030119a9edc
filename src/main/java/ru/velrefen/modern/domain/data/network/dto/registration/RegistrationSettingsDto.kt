/*
 * Holds the registration and sign-in settings read from the network and carries them between
 * Android components as a Parcelable. writeToParcel writes every field in declaration order, and
 * the private Parcel constructor reads them back in exactly that order. Any field added, removed
 * or reordered must change both sides the same way, or later values will be read from the wrong
 * positions. Nullable non-string values are written as a presence flag followed by the value.
 */
package ru.velrefen.modern.domain.data.network.dto.registration

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.velrefen.domain.models.ConfigurationItem

data class RegistrationSettingsDto(
    val url: String?,
    val defaultConfigurationItem: ConfigurationItem?,
    val accountSystemEnable: Boolean?,
    val isClientRegistrationEnable: Boolean?,
    val isRegistrationRestrictedByAddresses: Boolean?,
    val isDefaultAddressRegistrationEnable: Boolean?,
    val isRequestFlatNumberEnable: Boolean?,
    val noticeMessage: String?,
    @SerializedName("contactType")
    private val contactType: ContactType?,
    val contactValue: String?,
    val termsOfUseUrl: String?,
    val privacyPolicyUrl: String?,
    val processingOfPersonalDataUrl : String?,
    val clientId: String?,
    val esiaGatewayUrl: String?,
    val esiaRedirectUrl: String?,
    val isLsDefineApiUri: Boolean?,
    val eventsTypeRoutes: List<EventsTypeRoutes>?
) : Parcelable {
    /**
     * Rebuilds the object from a parcel written by writeToParcel. Each "readInt() == 0 ? null"
     * reads a presence flag, and the value is read only when the flag is non-zero.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else ConfigurationItem.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ContactType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ArrayList<EventsTypeRoutes>().apply {
           // The element count comes right after the presence flag, so a list of three routes is
           // written as 1, 3 and then three encoded routes.
           val size = parcel.readInt()
            for (i in 0..<size) {
                add(EventsTypeRoutes.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * Each nullable Boolean takes two ints: 0 for null, or 1 followed by 1 or 0. For example,
     * false is written as 1, 0 and true as 1, 1. Strings are written directly, because
     * Parcel.writeString accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The flag is written before the item so that the reader can skip the item when it is
        // null.
        if (defaultConfigurationItem == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            defaultConfigurationItem.writeToParcel(parcel, flags)
        }
        if (accountSystemEnable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (accountSystemEnable) 1 else 0)
        }
        if (isClientRegistrationEnable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isClientRegistrationEnable) 1 else 0)
        }
        if (isRegistrationRestrictedByAddresses == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRegistrationRestrictedByAddresses) 1 else 0)
        }
        if (isDefaultAddressRegistrationEnable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefaultAddressRegistrationEnable) 1 else 0)
        }
        if (isRequestFlatNumberEnable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRequestFlatNumberEnable) 1 else 0)
        }
        parcel.writeString(noticeMessage)
        // The enum is stored by its name and rebuilt with valueOf. A name with no matching
        // constant makes valueOf throw an exception.
        if (contactType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(contactType.name)
        }
        parcel.writeString(contactValue)
        parcel.writeString(termsOfUseUrl)
        parcel.writeString(privacyPolicyUrl)
        parcel.writeString(processingOfPersonalDataUrl)
        parcel.writeString(clientId)
        parcel.writeString(esiaGatewayUrl)
        parcel.writeString(esiaRedirectUrl)
        if (isLsDefineApiUri == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLsDefineApiUri) 1 else 0)
        }
        // A null list is written as a single 0, which is not the same as an empty list (1, 0). The
        // reader rebuilds each case as it was written.
        if (eventsTypeRoutes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(eventsTypeRoutes.size)
            eventsTypeRoutes.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Returns 0 because the object has no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RegistrationSettingsDto> {
        override fun createFromParcel(parcel: Parcel): RegistrationSettingsDto {
            return RegistrationSettingsDto(parcel)
        }

        /**
         * Array slots start as null, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<RegistrationSettingsDto?> {
            return arrayOfNulls(size)
        }
    }
}
