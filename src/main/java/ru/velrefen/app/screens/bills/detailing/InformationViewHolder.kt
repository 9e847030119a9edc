/*
 * Fills the detailing header row from a ConfigurationItem with the address, a personal account
 * line and the payment type. The payment type is fixed for each holder by its constructor.
 */
package ru.velrefen.app.screens.bills.detailing

import ru.velrefen.R
import ru.velrefen.app.screens._base.ui.recycler.BaseViewHolder
import ru.velrefen.databinding.ItemDetailingInfoBinding
import ru.velrefen.domain.models.ConfigurationItem

/**
 * The address above the operation history; paymentType is the string resource of the payment type,
 * 0 for none.
 */
class InformationViewHolder(
    private val binding: ItemDetailingInfoBinding,
    private val paymentType: Int
) : BaseViewHolder<ConfigurationItem>(binding.root) {

    override fun bind(item: ConfigurationItem) {
        binding.textAddress.text = item.subLabel
        // When there is a number, the prefix string is followed by it directly. Without an account
        // or without a number, only the generic account string shows.
        binding.textAccountNumber.text = item.personalAccount?.number
            ?.let { getString(R.string.summary_screen_account_number) + it }
            ?: getString(R.string.summary_screen_account)
        // Zero leaves the text empty instead of resolving a resource.
        binding.textPaymentType.text = if (paymentType != 0) getString(paymentType) else ""
    }
}
