/*
 * Typed holder for the password setup screen: two progress bars, a Material password field with
 * its layout, three rule texts and a next button. The static inflate methods create it from
 * activity_set_password via ViewDataBinding.inflateInternal. The subclass constructor supplies the
 * views once into final fields.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ActivitySetPasswordBinding extends ViewDataBinding {
    @NonNull public final ProgressBar progressRegistration;
    @NonNull public final TextInputLayout passwordLayout;
    @NonNull public final TextInputEditText password;
    @NonNull public final TextView ruleLength;
    @NonNull public final TextView ruleSymbols;
    @NonNull public final TextView ruleSameNumber;
    @NonNull public final ProgressBar loadingProgressIndicator;
    @NonNull public final Button nextButton;

    /**
     * Several parameters share a type, namely two ProgressBars and three TextViews, so reordering
     * them would still compile but bind the wrong views. The Impl fills them from slots 1 to 8 in
     * this order.
     */
    protected ActivitySetPasswordBinding(DataBindingComponent component, View root, int localFieldCount,
            ProgressBar progressRegistration, TextInputLayout passwordLayout, TextInputEditText password,
            TextView ruleLength, TextView ruleSymbols, TextView ruleSameNumber, ProgressBar loadingProgressIndicator,
            Button nextButton) {
        super(component, root, localFieldCount);
        this.progressRegistration = progressRegistration;
        this.passwordLayout = passwordLayout;
        this.password = password;
        this.ruleLength = ruleLength;
        this.ruleSymbols = ruleSymbols;
        this.ruleSameNumber = ruleSameNumber;
        this.loadingProgressIndicator = loadingProgressIndicator;
        this.nextButton = nextButton;
    }

    /**
     * No parent and attachToRoot false; the caller attaches the view.
     */
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the default DataBindingComponent from DataBindingUtil; with attachToRoot true the
     * view is added to root.
     */
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
