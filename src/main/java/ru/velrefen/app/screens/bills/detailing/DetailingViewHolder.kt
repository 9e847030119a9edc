/*
 * Binds one monthly turnover statement: the month label and four amounts, each formatted with the
 * "0.00" pattern. The end balance picks the text colour, and for a negative balance
 * setButtonPayDebt decides through isFirstItem whether the pay-debt button appears.
 */
package ru.velrefen.app.screens.bills.detailing

import android.view.View
import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.app.screens._base.ui.recycler.ItemClick
import ru.velrefen.databinding.ItemDetailingBinding
import ru.velrefen.domain.models.TurnoverStatement
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.modern.helpers.DatesHelper

class DetailingViewHolder(
    private val binding: ItemDetailingBinding,
    private val onPaymentDebt: ItemClick<TurnoverStatement>,
    private val isFirstItem: (TurnoverStatement) -> Boolean
) : BaseViewHolder<TurnoverStatement>(binding.root) {

    override fun bind(item: TurnoverStatement) {
        binding.textPaymentDate.text =
            DatesHelper.getDateStringFullMonthWithYear(item.year, item.month)
        binding.textBeginningDebt.text = StringsHelper.getFormattedPrice(item.balanceStart, "0.00", true)
        binding.textAccruedPay.text = StringsHelper.getFormattedPrice(item.accrualsAmount, "0.00", true)
        binding.textPayment.text = StringsHelper.getFormattedPrice(item.paidAmount, "0.00", true)
        binding.textDebt.text = StringsHelper.getFormattedPrice(item.balanceEnd, "0.00", true)

        // A negative end balance counts as debt; zero or positive takes the basic colour. Both
        // branches set the colour and the button visibility, because a recycled holder would
        // otherwise keep the last row's state.
        if(item.balanceEnd < .0) {
            binding.textDebt.setTextColor(getColor(R.color.statuses_alert))
            setButtonPayDebt(item)
        }else{
            binding.textDebt.setTextColor(getColor(R.color.on_bkg_main_basic))
            binding.buttonPayDebt.visibility = View.GONE
        }
    }

    private fun setButtonPayDebt(item: TurnoverStatement) {
        // Asked with the bound item, so the button follows the list position rather than the
        // holder.
        if (isFirstItem(item)) {
            binding.buttonPayDebt.visibility = View.VISIBLE
            // The listener captures the item being bound and is replaced on every bind that shows
            // the button.
            binding.buttonPayDebt.setOnClickListener { onPaymentDebt.onItemClick(item) }
        } else {
            binding.buttonPayDebt.visibility = View.GONE
        }
    }
}
