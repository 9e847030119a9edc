/*
 * Abstract binding for the activity_input_pin_code layout. It exposes the PIN field, a text view
 * for the PIN error and a reset button as final, non-null references. The protected constructor
 * stores the three views in the order the subclass passes them. Instances come only from inflate,
 * which inflates through ViewDataBinding with DataBindingUtil's default component. The
 * one-argument form uses no parent and does not attach.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityInputPinCodeBinding extends ViewDataBinding {
    @NonNull public final EditText pinCode;
    @NonNull public final TextView errorPin;
    @NonNull public final Button resetButton;

    /**
     * The order is EditText, then TextView, then Button, matching slots 1 to 3 of the subclass.
     */
    protected ActivityInputPinCodeBinding(DataBindingComponent component, View root, int localFieldCount,
            EditText pinCode, TextView errorPin, Button resetButton) {
        super(component, root, localFieldCount);
        this.pinCode = pinCode;
        this.errorPin = errorPin;
        this.resetButton = resetButton;
    }

    @NonNull
    public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInputPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_input_pin_code, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
