/*
 * Gives typed access to the three texts of an item_detailing_info view, set once by the subclass
 * constructor. Instances come from the static inflate methods, which call inflateInternal with the
 * layout id and the default component.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ItemDetailingInfoBinding extends ViewDataBinding {
    @NonNull public final TextView textAddress;
    @NonNull public final TextView textAccountNumber;
    @NonNull public final TextView textPaymentType;

    /**
     * The three TextViews share a type, so parameter order is the only thing tying each to its
     * field.
     */
    protected ItemDetailingInfoBinding(DataBindingComponent component, View root, int localFieldCount,
            TextView textAddress, TextView textAccountNumber, TextView textPaymentType) {
        super(component, root, localFieldCount);
        this.textAddress = textAddress;
        this.textAccountNumber = textAccountNumber;
        this.textPaymentType = textPaymentType;
    }

    @NonNull
    public static ItemDetailingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached: the caller adds the returned root wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ItemDetailingInfoBinding>inflateInternal(inflater, R.layout.item_detailing_info, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
