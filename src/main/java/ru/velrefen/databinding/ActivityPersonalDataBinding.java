/*
 * Typed holder for the personal data screen's views: two buttons, a progress bar, three Material
 * text fields each with its layout, and a birthday field with its error text. Instances come from
 * the static inflate methods, which inflate the activity_personal_data layout through
 * ViewDataBinding.inflateInternal. The subclass constructor supplies the views in the order this
 * constructor declares them. Fields are final and set once, so they keep referring to the same
 * views for the binding's life.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ActivityPersonalDataBinding extends ViewDataBinding {
    @NonNull public final Button btnBack;
    @NonNull public final ProgressBar progressRegistration;
    @NonNull public final TextInputLayout firstNameLayout;
    @NonNull public final TextInputEditText firstName;
    @NonNull public final TextInputLayout lastNameLayout;
    @NonNull public final TextInputEditText lastName;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputEditText email;
    @NonNull public final EditText yourBirthday;
    @NonNull public final TextView birthdayError;
    @NonNull public final Button nextButton;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged. The parameter order is the contract
     * the Impl relies on when it casts bindings[1] to bindings[11]; same-typed parameters, such as
     * the three layouts, would swap silently if reordered.
     */
    protected ActivityPersonalDataBinding(DataBindingComponent component, View root, int localFieldCount,
            Button btnBack, ProgressBar progressRegistration, TextInputLayout firstNameLayout,
            TextInputEditText firstName, TextInputLayout lastNameLayout, TextInputEditText lastName,
            TextInputLayout emailLayout, TextInputEditText email, EditText yourBirthday, TextView birthdayError,
            Button nextButton) {
        super(component, root, localFieldCount);
        this.btnBack = btnBack;
        this.progressRegistration = progressRegistration;
        this.firstNameLayout = firstNameLayout;
        this.firstName = firstName;
        this.lastNameLayout = lastNameLayout;
        this.lastName = lastName;
        this.emailLayout = emailLayout;
        this.email = email;
        this.yourBirthday = yourBirthday;
        this.birthdayError = birthdayError;
        this.nextButton = nextButton;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses the app-wide default DataBindingComponent from DataBindingUtil; passing attachToRoot
     * true adds the inflated view to root.
     */
    @NonNull
    public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityPersonalDataBinding>inflateInternal(inflater, R.layout.activity_personal_data,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
