/*
 * Abstract binding for the activity_connection_data layout, which is a form. It holds last name,
 * first name, address and email input fields, each stored next to a TextInputLayout. It also holds
 * plain EditTexts for patronymic and flat, a notification checkbox, a terms text, a progress
 * indicator and a send button. All references are final and non-null, set once by the protected
 * constructor. Callers obtain an instance only through inflate.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.velrefen.R;

public abstract class ActivityConnectionDataBinding extends ViewDataBinding {
    @NonNull public final TextInputLayout lastNameLayout;
    @NonNull public final TextInputEditText lastName;
    @NonNull public final TextInputLayout firstNameLayout;
    @NonNull public final TextInputEditText firstName;
    /**
     * Unlike the other name fields, the patronymic is a plain EditText with no TextInputLayout
     * field beside it.
     */
    @NonNull public final EditText patronymicName;
    @NonNull public final TextInputLayout yourAddressLayout;
    @NonNull public final TextInputEditText yourAddress;
    /**
     * Flat is also a plain EditText with no TextInputLayout field.
     */
    @NonNull public final EditText flat;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputEditText email;
    @NonNull public final CheckBox checkNotification;
    @NonNull public final TextView termsUse;
    @NonNull public final ProgressBar loadingProgressIndicator;
    @NonNull public final Button sendButton;

    /**
     * Argument order must match the slots the subclass passes, 1 to 14. Three TextInputLayout and
     * four TextInputEditText parameters share types, so a swap compiles yet binds the wrong view.
     */
    protected ActivityConnectionDataBinding(DataBindingComponent component, View root, int localFieldCount,
            TextInputLayout lastNameLayout, TextInputEditText lastName, TextInputLayout firstNameLayout,
            TextInputEditText firstName, EditText patronymicName, TextInputLayout yourAddressLayout,
            TextInputEditText yourAddress, EditText flat, TextInputLayout emailLayout, TextInputEditText email,
            CheckBox checkNotification, TextView termsUse, ProgressBar loadingProgressIndicator, Button sendButton) {
        super(component, root, localFieldCount);
        this.lastNameLayout = lastNameLayout;
        this.lastName = lastName;
        this.firstNameLayout = firstNameLayout;
        this.firstName = firstName;
        this.patronymicName = patronymicName;
        this.yourAddressLayout = yourAddressLayout;
        this.yourAddress = yourAddress;
        this.flat = flat;
        this.emailLayout = emailLayout;
        this.email = email;
        this.checkNotification = checkNotification;
        this.termsUse = termsUse;
        this.loadingProgressIndicator = loadingProgressIndicator;
        this.sendButton = sendButton;
    }

    @NonNull
    public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectionDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // ViewDataBinding inflates the layout and builds the binding with DataBindingUtil's
        // default component. The one-argument form passes no parent and does not attach.
        return ViewDataBinding.<ActivityConnectionDataBinding>inflateInternal(inflater, R.layout.activity_connection_data, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
