/*
 * Fills one row of the finance summary list with an account's address, its account label and its
 * receipt-delivery controls. bind reads a ConfigurationItem, formats the address according to
 * which flavour string equals "expert", then either hides every e-mail view or shows them based on
 * the item's PersonalAccount and any unconfirmed e-mail. Both branches set the visibility of all
 * six e-mail views, so a recycled row does not keep the previous item's state. Taps on the
 * settings icon and the resend button go to the OnSummaryAddressClickListener given to the
 * constructor, along with the item's PersonalAccount.
 */
package ru.velrefen.app.screens.bills.finance_summary.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlinx.android.extensions.LayoutContainer
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.domain.models.ConfigurationItem
import ru.velrefen.domain.models.PersonalAccount
import ru.velrefen.helpers.StringsHelper

class SummaryAddressViewHolder(
    override val containerView: View,
    private val isAccountSystemIntegrationEnable: Boolean,
    private val listener: OnSummaryAddressClickListener
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * Read once from the row view and used for the string and drawable lookups in bind.
     */
    private val context = containerView.context

    fun bind(configurationItem: ConfigurationItem) {

        // The address format depends on the build flavour
        val address = when {
            "expert" == context.getString(R.string.flavour_las) -> {
                // A null location is passed to the formatter as an empty string. The same applies
                // in every branch of this when.
                StringsHelper.getLasAddress(configurationItem.address.location ?: "")
            }
            "expert" == context.getString(R.string.flavour_meta) -> {
                StringsHelper.getMetaAddress(configurationItem.address.location ?: "")
            }
            "expert" == context.getString(R.string.flavour_sajva) -> {
                StringsHelper.getSajvaAddress(configurationItem.address.location ?: "")
            }
            else -> {
                StringsHelper.getAddressWithoutCity(configurationItem.address.location ?: "")
            }
        }
        containerView.findViewById<TextView>(R.id.address).text = address

        // Without an account the row shows a generic label. Otherwise the number is appended to a
        // prefix string.
        if (configurationItem.personalAccount == null) {
            containerView.findViewById<TextView>(R.id.addressAccount).setText(R.string.summary_screen_account)
        } else {
            containerView.findViewById<TextView>(R.id.addressAccount).text =
                App.getContext().getString(R.string.summary_screen_account_number) + configurationItem.personalAccount!!.number
        }

        // Receipt e-mail controls are shown only with account system integration, outside the sgrc flavour,
        // and (except in the moe flavour) only to owners
        if (!isAccountSystemIntegrationEnable || "expert" == containerView.findViewById<ImageView>(R.id.emailAtIcon).context.getString(
                R.string.flavour_sgrc
            ) || "expert" != App.getContext().getString(R.string.flavour_moe) && configurationItem.relationType != ConfigurationItem.RELATION_TYPE_OWNER
        ) {
            // Kotlin's && binds tighter than ||, so the owner check applies only when flavour_moe
            // is not "expert". For example, with integration on, sgrc and moe off and a non-owner
            // relation, the row ends up here.
            containerView.findViewById<ImageView>(R.id.emailAtIcon).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.settingsIcon).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.receiptEmail).visibility = View.GONE

            containerView.findViewById<ImageView>(R.id.unapprovedEmailIcon).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.unapprovedEmail).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.repeatEmailButton).visibility = View.GONE

        } else {
            // These three views depend only on whether an account exists, so an item without one
            // shows just its address and the generic label.
            containerView.findViewById<ImageView>(R.id.emailAtIcon).visibility =
                if (configurationItem.personalAccount != null) View.VISIBLE else View.GONE
            containerView.findViewById<ImageView>(R.id.settingsIcon).visibility =
                if (configurationItem.personalAccount != null) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.receiptEmail).visibility =
                if (configurationItem.personalAccount != null) View.VISIBLE else View.GONE

            // The paper-mail flag decides both this text and the icon below, keeping the two in
            // step.
            containerView.findViewById<TextView>(R.id.receiptEmail).text = if (configurationItem.personalAccount?.receiveReceiptByMail == true)
                context.getString(R.string.summary_screen_receipts_by_mail)
            else
                context.getString(
                    R.string.summary_screen_receipts_by_email,
                    configurationItem.personalAccount?.receiptsEmail
                )
            containerView.findViewById<ImageView>(R.id.emailAtIcon).setImageDrawable(VectorDrawableCompat.create(
                context.resources,
                if (configurationItem.personalAccount?.receiveReceiptByMail == true) R.drawable.ic_mail else R.drawable.ic_mail_at,
                null
            ))

            // The unconfirmed-address icon, its text and the resend button all appear together,
            // and only when newNotConfirmedReceiptsEmail is non-null.
            containerView.findViewById<ImageView>(R.id.unapprovedEmailIcon).visibility =
                if (configurationItem.personalAccount?.newNotConfirmedReceiptsEmail == null) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.unapprovedEmail).visibility =
                if (configurationItem.personalAccount?.newNotConfirmedReceiptsEmail == null) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.repeatEmailButton).visibility =
                if (configurationItem.personalAccount?.newNotConfirmedReceiptsEmail != null) View.VISIBLE else View.GONE
            // The formatted resource is parsed as HTML so that markup in the string renders in the
            // TextView.
            containerView.findViewById<TextView>(R.id.unapprovedEmail).text = Html.fromHtml(
                context.getString(
                    R.string.profile_unapproved_email_description,
                    configurationItem.personalAccount?.newNotConfirmedReceiptsEmail
                )
            )

            // The !! rests on visibility. settingsIcon is visible only with a non-null account,
            // and repeatEmailButton only when newNotConfirmedReceiptsEmail is non-null, which the
            // safe-call chain allows only with an account.
            containerView.findViewById<ImageView>(R.id.settingsIcon).setOnClickListener {
                listener.onSettingsClicked(configurationItem.personalAccount!!)
            }
            containerView.findViewById<TextView>(R.id.repeatEmailButton).setOnClickListener {
                listener.onResendEmailClicked(configurationItem.personalAccount!!)
            }
        }
    }

    /**
     * Implemented by the screen hosting the list. Each call receives the row's non-null
     * PersonalAccount.
     */
    interface OnSummaryAddressClickListener {
        fun onSettingsClicked(personalAccount: PersonalAccount)
        fun onResendEmailClicked(personalAccount: PersonalAccount)
    }
}
