/*
 * Typed holder for the QR registration screen's two text fields and check button. It is obtained
 * from the static inflate methods, which inflate activity_qr_registration via
 * ViewDataBinding.inflateInternal.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityQrRegistrationBinding extends ViewDataBinding {
    @NonNull public final EditText accountNumber;
    @NonNull public final EditText sum;
    @NonNull public final Button checkButton;

    /**
     * accountNumber and sum share a type, so their order here must match slots 1 and 2 in the Impl
     * or the fields swap silently.
     */
    protected ActivityQrRegistrationBinding(DataBindingComponent component, View root, int localFieldCount, EditText accountNumber, EditText sum, Button checkButton) {
        super(component, root, localFieldCount);
        this.accountNumber = accountNumber;
        this.sum = sum;
        this.checkButton = checkButton;
    }

    /**
     * No parent and not attached; the caller adds the root view.
     */
    @NonNull
    public static ActivityQrRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses the default DataBindingComponent set in DataBindingUtil.
     */
    @NonNull
    public static ActivityQrRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityQrRegistrationBinding>inflateInternal(inflater, R.layout.activity_qr_registration, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
