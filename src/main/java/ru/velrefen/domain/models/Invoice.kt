/*
 * Models a bill and turns its raw server fields into text and colours for display. Period and
 * created date go through DatesHelper, status strings map to string and colour resources read
 * through App.getContext(), and canPay combines the status with the sum. The nested BillService
 * and TicketBasis carry the bill lines and the ticket behind the bill, and all of them are
 * Serializable, so the whole bill can be passed as one object.
 */
package ru.velrefen.domain.models

import androidx.core.content.ContextCompat
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.modern.helpers.DatesHelper
import java.io.Serializable
import java.util.Date

/**
 * A bill. period is the billed month (yyyy-MM-dd), createdDate a server timestamp, address the
 * location of the billed item; status is one of NOT_PAID, PAID, CANCELED.
 */
data class Invoice(
    val id: Long = 0,
    val billNumber: String? = null,
    val title: String? = null,
    val sum: Double = 0.0,
    val period: String? = null,
    val status: String? = null,
    val createdDate: String? = null,
    val address: String? = null,
    val billServices: List<BillService>? = null,
    val paymentServiceBasis: Service? = null,
    val paymentTicketBasis: TicketBasis? = null,
) : Serializable {

    data class BillService(
        val name: String? = null,
        val sum: Double = 0.0,
    ) : Serializable

    data class TicketBasis(
        val id: Long = 0,
        val number: String? = null,
        val service: Service? = null,
    ) : Serializable

    /**
     * The billed month, as "Май 2024"; without a period, the created date.
     */
    fun getPeriodStr(): String =
        if (period.isNullOrEmpty()) DatesHelper.getFormattedDate(getCreatedDateObject())
        else DatesHelper.getFormattedMonthWithYear(DatesHelper.convertToDate(period))

    /**
     * A null or unknown status gives an empty string rather than a label.
     */
    fun getStatusStr(): String = when (status) {
        STATUS_NOT_PAID -> App.getContext().getString(R.string.invoice_status_not_paid)
        STATUS_PAID -> App.getContext().getString(R.string.invoice_status_paid)
        STATUS_CANCELED -> App.getContext().getString(R.string.invoice_status_canceled)
        else -> ""
    }

    /**
     * Only NOT_PAID and PAID have their own colour; CANCELED, null and any other value share
     * invoice_status_other.
     */
    fun getStatusColor(): Int = ContextCompat.getColor(
        App.getContext(),
        when (status) {
            STATUS_NOT_PAID -> R.color.invoice_status_not_paid
            STATUS_PAID -> R.color.invoice_status_paid
            else -> R.color.invoice_status_other
        }
    )

    fun getItemLocation(): String = address.orEmpty()

    fun getCreatedDateObject(): Date? = DatesHelper.getFormattedServerDateWithTimezone(createdDate)

    /**
     * A NOT_PAID bill with a sum of 0.0 or less cannot be paid; for example, sum 120.5 with
     * NOT_PAID gives true.
     */
    fun canPay(): Boolean = status == STATUS_NOT_PAID && sum > 0

    /**
     * Private status values, so outside code reads the status only through getStatusStr,
     * getStatusColor and canPay.
     */
    companion object {
        private const val STATUS_NOT_PAID = "NOT_PAID"
        private const val STATUS_PAID = "PAID"
        private const val STATUS_CANCELED = "CANCELED"
    }
}
