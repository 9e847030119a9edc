/*
 * Holds the views of one item_detailing row as final fields, from the payment date and debt texts
 * to the pay button. A subclass sets them once through the protected constructor; callers use the
 * static inflate methods, which delegate to inflateInternal with the default component and yield
 * the concrete binding.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ItemDetailingBinding extends ViewDataBinding {
    @NonNull public final TextView textPaymentDate;
    @NonNull public final TextView textBeginningDebt;
    @NonNull public final TextView textAccruedPay;
    @NonNull public final TextView textPayment;
    @NonNull public final TextView textDebt;
    @NonNull public final Button buttonPayDebt;

    /**
     * Five TextViews come in a row before the Button, so the subclass must keep this order;
     * swapped texts still compile.
     */
    protected ItemDetailingBinding(DataBindingComponent component, View root, int localFieldCount,
            TextView textPaymentDate, TextView textBeginningDebt, TextView textAccruedPay, TextView textPayment,
            TextView textDebt, Button buttonPayDebt) {
        super(component, root, localFieldCount);
        this.textPaymentDate = textPaymentDate;
        this.textBeginningDebt = textBeginningDebt;
        this.textAccruedPay = textAccruedPay;
        this.textPayment = textPayment;
        this.textDebt = textDebt;
        this.buttonPayDebt = buttonPayDebt;
    }

    @NonNull
    public static ItemDetailingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the parent only supplies layout params and the
        // caller adds the row itself.
        return ViewDataBinding.<ItemDetailingBinding>inflateInternal(inflater, R.layout.item_detailing, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
