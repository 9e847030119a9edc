/*
 * Typed holder for the phone entry screen's views. They are filled once through the constructor
 * and reached by the static inflate methods, which inflate activity_phone via
 * ViewDataBinding.inflateInternal.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityPhoneBinding extends ViewDataBinding {
    @NonNull public final ProgressBar progress;
    @NonNull public final EditText phone;
    @NonNull public final CheckBox personalDataCheckbox;
    @NonNull public final TextView termsOfUse;
    @NonNull public final Button sendButton;
    @NonNull public final Button esiaButton;

    /**
     * Parameter order matches the casts in ActivityPhoneBindingImpl, slots 1 to 6. Swapping two
     * parameters of the same type, such as the two buttons, would compile yet bind the wrong
     * views.
     */
    protected ActivityPhoneBinding(DataBindingComponent component, View root, int localFieldCount, ProgressBar progress, EditText phone, CheckBox personalDataCheckbox, TextView termsOfUse, Button sendButton, Button esiaButton) {
        super(component, root, localFieldCount);
        this.progress = progress;
        this.phone = phone;
        this.personalDataCheckbox = personalDataCheckbox;
        this.termsOfUse = termsOfUse;
        this.sendButton = sendButton;
        this.esiaButton = esiaButton;
    }

    /**
     * Shortcut with no parent and attachToRoot false, leaving the caller to place the returned
     * root view.
     */
    @NonNull
    public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The default DataBindingComponent from DataBindingUtil is passed along, so any component set
     * app-wide applies here.
     */
    @NonNull
    public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityPhoneBinding>inflateInternal(inflater, R.layout.activity_phone, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
