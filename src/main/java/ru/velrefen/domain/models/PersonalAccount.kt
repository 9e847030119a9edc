/*
 * Holds one personal account's balances, receipt flags, auto-payment settings and receipt-email
 * details, and carries them between Android components as a Parcelable. The two auto-payment
 * objects sit in private nullable fields and are reached through getters that create and store a
 * default for their service type on first call. getAutoPayment and getBalance choose the utilities
 * or repair value by PaymentInfo.Type. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, with an int presence marker before each nullable object and before the
 * nullable Boolean.
 */
package ru.velrefen.domain.models

import android.os.Parcel
import android.os.Parcelable

data class PersonalAccount(
    var id: Long = 0,
    var systemId: String? = null,
    var number: String? = null,
    var utilitiesBalance: Double = 0.0,
    var repairsBalance: Double = 0.0,

    var paymentInsurance: String? = null,
    var hasUtilitiesReceipts: Boolean = false,
    var hasRepairsReceipts: Boolean = false,
    private var autoPaymentUtilities: AutoPayment? = null,
    private var autoPaymentRepair: AutoPayment? = null,

    var offerAutoPayUrl: String? = null,

    var receiptsEmail: String? = null,
    var receiveReceiptByMail: Boolean? = null,
    var newNotConfirmedReceiptsEmail: String? = null
) : Parcelable {

    // Created lazily on first access so callers always get a non-null instance
    fun getAutoPaymentUtilities(): AutoPayment {
        return autoPaymentUtilities ?: AutoPayment(AutoPayment.SERVICE_TYPE_UTILITIES).also { autoPaymentUtilities = it }
    }

    fun getAutoPaymentRepair(): AutoPayment {
        // Same create-on-first-call pattern as the utilities getter, seeded with the repair
        // service type.
        return autoPaymentRepair ?: AutoPayment(AutoPayment.SERVICE_TYPE_REPAIR).also { autoPaymentRepair = it }
    }


    /**
     * Returns null only for a null or unmatched type. For UTILITIES or REPAIR it goes through the
     * lazy getters, so calling it can create and store a default AutoPayment as a side effect.
     */
    fun getAutoPayment(type: PaymentInfo.Type?): AutoPayment? {
        return when (type) {
            PaymentInfo.Type.UTILITIES -> getAutoPaymentUtilities()
            PaymentInfo.Type.REPAIR -> getAutoPaymentRepair()
            else -> null
        }
    }

    /**
     * A null or unmatched type yields 0.0, so the caller cannot tell a missing type from a real
     * zero balance.
     */
    fun getBalance(serviceType: PaymentInfo.Type?): Double {
        return when (serviceType) {
            PaymentInfo.Type.UTILITIES -> utilitiesBalance
            PaymentInfo.Type.REPAIR -> repairsBalance
            else -> 0.0
        }
    }

    /**
     * Reads the backing fields rather than the getters, so it prints null for auto-payments not
     * yet created and never triggers their creation.
     */
    override fun toString(): String {
        return "PersonalAccount{" +
                "id=" + id +
                ", systemId='" + systemId + '\'' +
                ", number='" + number + '\'' +
                ", utilitiesBalance=" + utilitiesBalance +
                ", repairsBalance=" + repairsBalance +
                ", paymentInsurance='" + paymentInsurance + '\'' +
                ", hasUtilitiesReceipts=" + hasUtilitiesReceipts +
                ", hasRepairsReceipts=" + hasRepairsReceipts +
                ", autoPaymentUtilities=" + autoPaymentUtilities +
                ", autoPaymentRepair=" + autoPaymentRepair +
                ", offerAutoPayUrl='" + offerAutoPayUrl + '\'' +
                ", receiptsEmail='" + receiptsEmail + '\'' +
                ", receiveReceiptByMail=" + receiveReceiptByMail +
                ", newNotConfirmedReceiptsEmail='" + newNotConfirmedReceiptsEmail + '\'' +
                '}'
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Compares the raw auto-payment fields, so an account whose default AutoPayment was created by
     * a getter is unequal to an otherwise identical account where it was never requested.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalAccount) return false

        if (id != other.id) return false
        if (systemId != other.systemId) return false
        if (number != other.number) return false
        if (utilitiesBalance.compareTo(other.utilitiesBalance) != 0) return false
        if (repairsBalance.compareTo(other.repairsBalance) != 0) return false
        if (paymentInsurance != other.paymentInsurance) return false
        if (hasUtilitiesReceipts != other.hasUtilitiesReceipts) return false
        if (hasRepairsReceipts != other.hasRepairsReceipts) return false
        if (autoPaymentUtilities != other.autoPaymentUtilities) return false
        if (autoPaymentRepair != other.autoPaymentRepair) return false
        if (offerAutoPayUrl != other.offerAutoPayUrl) return false
        if (receiptsEmail != other.receiptsEmail) return false
        if (receiveReceiptByMail != other.receiveReceiptByMail) return false
        if (newNotConfirmedReceiptsEmail != other.newNotConfirmedReceiptsEmail) return false

        return true
    }

    /**
     * Folds the same fields that equals checks into a 31-multiplier hash. A null contributes 0 and
     * a boolean contributes 1 or 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (systemId?.hashCode() ?: 0)
        result = 31 * result + (number?.hashCode() ?: 0)
        result = 31 * result + utilitiesBalance.hashCode()
        result = 31 * result + repairsBalance.hashCode()
        result = 31 * result + (paymentInsurance?.hashCode() ?: 0)
        result = 31 * result + (if (hasUtilitiesReceipts) 1 else 0)
        result = 31 * result + (if (hasRepairsReceipts) 1 else 0)
        result = 31 * result + (autoPaymentUtilities?.hashCode() ?: 0)
        result = 31 * result + (autoPaymentRepair?.hashCode() ?: 0)
        result = 31 * result + (offerAutoPayUrl?.hashCode() ?: 0)
        result = 31 * result + (receiptsEmail?.hashCode() ?: 0)
        result = 31 * result + (receiveReceiptByMail?.hashCode() ?: 0)
        result = 31 * result + (newNotConfirmedReceiptsEmail?.hashCode() ?: 0)
        return result
    }

    /**
     * The write order here is the whole wire format. Reordering, adding or removing a write
     * without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(systemId)
        dest.writeString(number)
        dest.writeDouble(utilitiesBalance)
        dest.writeDouble(repairsBalance)
        dest.writeString(paymentInsurance)
        dest.writeInt(if (hasUtilitiesReceipts) 1 else 0)
        dest.writeInt(if (hasRepairsReceipts) 1 else 0)
        // Writes 0 for an absent object, or 1 followed by the object's own fields. This keeps a
        // never-created auto-payment null after a round trip instead of forcing a default.
        if (autoPaymentUtilities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            autoPaymentUtilities!!.writeToParcel(dest, flags)
        }
        if (autoPaymentRepair == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            autoPaymentRepair!!.writeToParcel(dest, flags)
        }
        dest.writeString(offerAutoPayUrl)
        dest.writeString(receiptsEmail)
        // Writes a nullable Boolean as two ints: null becomes a single 0, false becomes 1 then 0,
        // and true becomes 1 then 1.
        if (receiveReceiptByMail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (receiveReceiptByMail == true) 1 else 0)
        }
        dest.writeString(newNotConfirmedReceiptsEmail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalAccount> = object : Parcelable.Creator<PersonalAccount> {
            override fun createFromParcel(`in`: Parcel): PersonalAccount {
                // Starts from the constructor defaults, so any optional field skipped because its
                // marker is 0 stays null.
                val result = PersonalAccount()
                result.id = `in`.readLong()
                result.systemId = `in`.readString()
                result.number = `in`.readString()
                result.utilitiesBalance = `in`.readDouble()
                result.repairsBalance = `in`.readDouble()
                result.paymentInsurance = `in`.readString()
                result.hasUtilitiesReceipts = `in`.readInt() != 0
                result.hasRepairsReceipts = `in`.readInt() != 0
                // Reads the presence marker written by writeToParcel. A nonzero value means
                // AutoPayment's own CREATOR must consume the fields that follow.
                if (`in`.readInt() != 0) {
                    result.autoPaymentUtilities = AutoPayment.CREATOR.createFromParcel(`in`)
                }
                if (`in`.readInt() != 0) {
                    result.autoPaymentRepair = AutoPayment.CREATOR.createFromParcel(`in`)
                }
                result.offerAutoPayUrl = `in`.readString()
                result.receiptsEmail = `in`.readString()
                // Mirrors the two-int encoding: the second int is read only when the first is
                // nonzero, otherwise the field stays null.
                if (`in`.readInt() != 0) {
                    result.receiveReceiptByMail = `in`.readInt() != 0
                }
                result.newNotConfirmedReceiptsEmail = `in`.readString()
                return result
            }

            // Supplies a null-filled array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<PersonalAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
