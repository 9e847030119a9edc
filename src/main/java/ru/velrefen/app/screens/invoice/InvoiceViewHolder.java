/*
 * Shows one invoice as a list row: bind fills the number, price, period, status, address and pay
 * button from an Invoice and an optional ConfigurationItem, and forwards row and pay-button clicks
 * to an OnInvoiceClickListener. The address prefers the invoice's own location, falls back to the
 * configuration item's address, and is then reshaped by each flavour string resource set to
 * "expert".
 */
package ru.velrefen.app.screens.invoice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.ui.viewholder.SelfInflatingViewHolder;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Invoice;
import ru.velrefen.helpers.StringsHelper;

public class InvoiceViewHolder extends SelfInflatingViewHolder {
    private final AppCompatTextView number;
    private final AppCompatTextView status;
    private final AppCompatTextView date;
    private final AppCompatTextView price;
    private final AppCompatTextView address;
    private final Button payButton;

    public InvoiceViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        super(R.layout.item_invoice, layoutInflater, parent);
        number = itemView.findViewById(R.id.invoice_number);
        status = itemView.findViewById(R.id.invoice_status);
        date = itemView.findViewById(R.id.invoice_period);
        price = itemView.findViewById(R.id.price);
        address = itemView.findViewById(R.id.address);
        payButton = itemView.findViewById(R.id.invoice_payment);
    }

    public void bind(final Invoice invoice, ConfigurationItem item, boolean isDebtor, final int position, final OnInvoiceClickListener listener) {
        Context context = itemView.getContext();

        // The bill number is prefixed with the number-sign string resource, with no space added
        // between them.
        number.setText(String.format("%s%s", context.getString(R.string.number_sign),
                invoice.getBillNumber()));
        price.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.00", true));

        date.setText(invoice.getPeriodStr());
        status.setText(invoice.getStatusStr());
        status.setTextColor(invoice.getStatusColor());

        // Address precedence: a non-empty invoice location wins; otherwise the configuration
        // item's location without the city is used; with a null item the address stays empty.
        String address = "";
        if (!TextUtils.isEmpty(invoice.getItemLocation())) {
            address = invoice.getItemLocation();
        } else if (item != null) {
            address = StringsHelper.getAddressWithoutCity(item.getAddress().getLocation());
        }

        // These three checks are independent, so every flavour resource equal to "expert" reshapes
        // the address in turn, in the order las, meta, sajva.
        if ("expert".equals(itemView.getContext().getString(R.string.flavour_las))) {
            address = StringsHelper.getLasAddress(address);
        }
        if ("expert".equals(itemView.getContext().getString(R.string.flavour_meta))) {
            address = StringsHelper.getMetaAddress(address);
        }
        if ("expert".equals(itemView.getContext().getString(R.string.flavour_sajva))) {
            address = StringsHelper.getSajvaAddress(address);
        }
        this.address.setText(address);

        // Visibility depends on the created date object, not on the period text set above, so a
        // period string is hidden whenever that date is null.
        date.setVisibility(invoice.getCreatedDateObject() != null ? View.VISIBLE : View.GONE);

        payButton.setVisibility(invoice.canPay() ? View.VISIBLE : View.GONE);
        // The listener is checked at click time, so a null listener leaves clicks with no effect.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInvoiceClicked(invoice);
            }
        });
        payButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayButtonClicked(invoice);
            }
        });

        // The debtor tint is applied only when isDebtor is true; a false value leaves the tint as
        // it already was.
        if (isDebtor) {
            payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(R.color.message_for_debtor)));
        }
    }

    /**
     * Callbacks for a tap on the whole row and for a tap on its pay button, each given the bound
     * invoice.
     */
    public interface OnInvoiceClickListener {
        void onInvoiceClicked(Invoice invoice);
        void onPayButtonClicked(Invoice invoice);
    }
}
