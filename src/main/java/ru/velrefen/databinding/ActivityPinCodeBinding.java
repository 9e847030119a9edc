/*
 * Typed holder for the PIN code screen's title, input and error text. It is created by the static
 * inflate methods from activity_pin_code through ViewDataBinding.inflateInternal.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityPinCodeBinding extends ViewDataBinding {
    @NonNull public final TextView title;
    @NonNull public final EditText pinCode;
    @NonNull public final TextView errorPin;

    /**
     * Fields are assigned in parameter order, which ActivityPinCodeBindingImpl fills from binding
     * slots 1, 2 and 3.
     */
    protected ActivityPinCodeBinding(DataBindingComponent component, View root, int localFieldCount, TextView title,
            EditText pinCode, TextView errorPin) {
        super(component, root, localFieldCount);
        this.title = title;
        this.pinCode = pinCode;
        this.errorPin = errorPin;
    }

    /**
     * Delegates with a null parent and attachToRoot false.
     */
    @NonNull
    public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the default DataBindingComponent; with attachToRoot true the view is added to root.
     */
    @NonNull
    public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
