/*
 * Carries the registration settings through an Android Parcel using a hand-written Parcelable
 * implementation. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so any field added, removed or
 * reordered must be changed in both places. Nested ConfigurationItem and EventsTypeRoutes values
 * are written and read through their own Parcelable code, and ContactType is carried by its enum
 * name.
 */
package ru.velrefen.modern.domain.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.modern.domain.data.network.dto.registration.ContactType
import ru.velrefen.modern.domain.data.network.dto.registration.EventsTypeRoutes

/**
 * Only isRegistrationRestrictedByAddresses, isRequestFlatNumberEnable and eventsTypeRoutes have no
 * default, so every caller must supply them.
 */
data class RegistrationSettings(
    private var url: String? = null,
    val defaultConfigurationItem: ConfigurationItem? = null,
    val accountSystemEnable: Boolean? = null,
    val isClientRegistrationEnable: Boolean? = null,
    val isRegistrationRestrictedByAddresses: Boolean,
    val isDefaultAddressRegistrationEnable: Boolean? = null,
    val isRequestFlatNumberEnable: Boolean,
    val noticeMessage: String? = null,
    @SerializedName("contactType") private val contactType: ContactType? = null,
    val contactValue: String? = null,
    val termsOfUseUrl: String? = null,
    val privacyPolicyUrl: String? = null,
    val processingOfPersonalDataUrl: String? = null,
    val clientId: String? = null,
    val esiaGatewayUrl: String? = null,
    val esiaRedirectUrl: String? = null,
    val isLsDefineApiUri: Boolean? = null,
    val eventsTypeRoutes: List<EventsTypeRoutes>
) : Parcelable {
    // Nullable values are written with a leading presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings get no presence flag because writeString and readString already carry null
        // themselves.
        parcel.writeString(url)
        if (defaultConfigurationItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultConfigurationItem.writeToParcel(parcel, flags)
        }
        if (accountSystemEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A nullable Boolean takes one int when null (0) and two when set. For example, false
            // is written as 1 then 0, and true as 1 then 1.
            parcel.writeInt(if (accountSystemEnable) 1 else 0)
        }
        if (isClientRegistrationEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isClientRegistrationEnable) 1 else 0)
        }
        // A non-null Boolean skips the presence flag and is written as a single int, 1 or 0.
        parcel.writeInt(if (isRegistrationRestrictedByAddresses) 1 else 0)
        if (isDefaultAddressRegistrationEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefaultAddressRegistrationEnable) 1 else 0)
        }
        parcel.writeInt(if (isRequestFlatNumberEnable) 1 else 0)
        parcel.writeString(noticeMessage)
        if (contactType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constant's name is read back with ContactType.valueOf, so a name missing from
            // the enum makes reading throw.
            parcel.writeString(contactType.name)
        }
        parcel.writeString(contactValue)
        parcel.writeString(termsOfUseUrl)
        parcel.writeString(privacyPolicyUrl)
        parcel.writeString(processingOfPersonalDataUrl)
        parcel.writeString(clientId)
        parcel.writeString(esiaGatewayUrl)
        parcel.writeString(esiaRedirectUrl)
        if (isLsDefineApiUri == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLsDefineApiUri) 1 else 0)
        }
        // The count goes first so the reader's List(size) knows how many entries to build. An
        // empty list writes only 0.
        parcel.writeInt(eventsTypeRoutes.size)
        for (routes in eventsTypeRoutes) {
            routes.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because nothing here is reported as a file descriptor.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationSettings> {
        override fun createFromParcel(parcel: Parcel): RegistrationSettings {
            // For each nullable value, the flag int is read first and decides whether a second
            // read happens. For example, the ints 1, 0 produce false, while a lone 0 produces null
            // and leaves the next int for the following field.
            return RegistrationSettings(
                url = parcel.readString(),
                defaultConfigurationItem = if (parcel.readInt() == 0) null else ConfigurationItem.CREATOR.createFromParcel(parcel),
                accountSystemEnable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isClientRegistrationEnable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isRegistrationRestrictedByAddresses = parcel.readInt() != 0,
                isDefaultAddressRegistrationEnable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isRequestFlatNumberEnable = parcel.readInt() != 0,
                noticeMessage = parcel.readString(),
                contactType = if (parcel.readInt() == 0) null else ContactType.valueOf(parcel.readString()!!),
                contactValue = parcel.readString(),
                termsOfUseUrl = parcel.readString(),
                privacyPolicyUrl = parcel.readString(),
                processingOfPersonalDataUrl = parcel.readString(),
                clientId = parcel.readString(),
                esiaGatewayUrl = parcel.readString(),
                esiaRedirectUrl = parcel.readString(),
                isLsDefineApiUri = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                eventsTypeRoutes = List(parcel.readInt()) { EventsTypeRoutes.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<RegistrationSettings?> {
            // Follows the Parcelable.Creator contract by returning an array of the requested size
            // filled with nulls.
            return arrayOfNulls(size)
        }

    }
}
