/*
 * Abstract binding for the activity_confirm_code layout. It exposes the code field and the confirm
 * button as final, non-null views. The subclass finds the two views and passes them to the
 * protected constructor in this order. Instances come only from inflate, which inflates through
 * ViewDataBinding with the default component from DataBindingUtil. The one-argument form has no
 * parent and does not attach.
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

public abstract class ActivityConfirmCodeBinding extends ViewDataBinding {
    @NonNull public final EditText code;
    @NonNull public final Button confirmButton;

    protected ActivityConfirmCodeBinding(DataBindingComponent component, View root, int localFieldCount, EditText code, Button confirmButton) {
        super(component, root, localFieldCount);
        this.code = code;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityConfirmCodeBinding>inflateInternal(inflater, R.layout.activity_confirm_code, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
