/*
 * Typed holder for the email entry screen: a Material email field with its layout, the terms text
 * and a send button. It is produced by the static inflate methods from activity_set_email through
 * ViewDataBinding.inflateInternal.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.velrefen.R;

public abstract class ActivitySetEmailBinding extends ViewDataBinding {
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputEditText email;
    @NonNull public final TextView termsUse;
    @NonNull public final Button sendButton;

    /**
     * ActivitySetEmailBindingImpl passes slots 1 to 4 in exactly this parameter order.
     */
    protected ActivitySetEmailBinding(DataBindingComponent component, View root, int localFieldCount,
            TextInputLayout emailLayout, TextInputEditText email, TextView termsUse,
            Button sendButton) {
        super(component, root, localFieldCount);
        this.emailLayout = emailLayout;
        this.email = email;
        this.termsUse = termsUse;
        this.sendButton = sendButton;
    }

    /**
     * Inflates with no parent and leaves the view detached.
     */
    @NonNull
    public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Supplies the default DataBindingComponent. attachToRoot true adds the inflated view to root,
     * and false leaves that to the caller.
     */
    @NonNull
    public static ActivitySetEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivitySetEmailBinding>inflateInternal(inflater, R.layout.activity_set_email, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
