/*
 * Represents an entry the user can pick from a drop-down, using its name as the label and its
 * address without the city as the sub-label. It also carries account, relation and meter data. It
 * is made Parcelable by hand: writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order. Each nullable nested object is preceded by a 0/1 presence flag.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable
import ru.velrefen.domain.models.meters.MeterIndicationDate
import ru.velrefen.helpers.StringsHelper

data class ConfigurationItem(
    val id: Long,
    var name: String?,
    val nameForClient: String?,
    val description: String?,
    val available: Boolean,
    var address: Address,
    var personalAccount: PersonalAccount? = null,
    var meterIndicationDate: MeterIndicationDate?,
    val relationType: String?,
    val ableSendMetersEmail: Boolean,
    val metersWithoutValuesCount: Int,
    val isAutoVerificationEnable: Boolean,
    val isPersonalAccountExist: Boolean,
    var selected: Boolean,
) : Parcelable,
    NamedDropDownType {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigurationItem> {

            // Reads fields in exactly the order writeToParcel writes them, so reordering either
            // side shifts every later field.
            override fun createFromParcel(p: Parcel): ConfigurationItem = ConfigurationItem(
                id = p.readLong(),
                name = p.readString(),
                nameForClient = p.readString(),
                description = p.readString(),
                available = p.readInt() != 0,
                address = p.readParcelable(ConfigurationItem::class.java.classLoader)!!,
                personalAccount = if (p.readInt() == 0) null else PersonalAccount.CREATOR.createFromParcel(p),
                meterIndicationDate = if (p.readInt() == 0) null else MeterIndicationDate.CREATOR.createFromParcel(p),
                relationType = p.readString(),
                ableSendMetersEmail = p.readInt() != 0,
                metersWithoutValuesCount = p.readInt(),
                isAutoVerificationEnable = p.readInt() != 0,
                isPersonalAccountExist = p.readInt() != 0,
                selected = p.readInt() != 0,
            )

            override fun newArray(size: Int): Array<ConfigurationItem?> = arrayOfNulls(size)
        }

        const val RELATION_TYPE_OWNER = "OWNER"
    }

    override val label: String
        get() = name.orEmpty()

    override val subLabel: String
        get() = StringsHelper.getAddressWithoutCity(address.location.orEmpty())

    fun isOwner(): Boolean {
        // The comparison ignores case, so "owner" also matches, and a null relationType never
        // matches.
        return RELATION_TYPE_OWNER.lowercase() == relationType?.lowercase()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeLong(id)
        p.writeString(name)
        p.writeString(nameForClient)
        p.writeString(description)
        p.writeInt(if (available) 1 else 0)
        // Unlike the two nested objects below, address goes through writeParcelable rather than
        // being written inline after a flag.
        p.writeParcelable(address, flags)
        // For example, a null account writes a single 0, while a present one writes 1 followed by
        // its fields.
        personalAccount
            .also { pa ->
                if (pa == null) {
                    p.writeInt(0)
                } else {
                    p.writeInt(1)
                    pa.writeToParcel(p, flags)
                }
            }
        meterIndicationDate
            .also { time ->
                if (time == null) {
                    p.writeInt(0)
                } else {
                    p.writeInt(1)
                    time.writeToParcel(p, flags)
                }
            }
        p.writeString(relationType)
        p.writeInt(if (ableSendMetersEmail) 1 else 0)
        p.writeInt(metersWithoutValuesCount)
        p.writeInt(if (isAutoVerificationEnable) 1 else 0)
        p.writeInt(if (isPersonalAccountExist) 1 else 0)
        p.writeInt(if (selected) 1 else 0)
    }
}
