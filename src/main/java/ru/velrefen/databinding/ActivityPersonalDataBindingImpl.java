/*
 * Builds an ActivityPersonalDataBinding from an inflated root. mapBindings gathers twelve tagged
 * views, and the private constructor casts slots 1 to 11 into the base fields in order, clears the
 * view tags, then tags the root with this binding. With no variables or observed fields, the
 * update hooks do nothing and report nothing pending.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActivityPersonalDataBindingImpl extends ActivityPersonalDataBinding {
    public ActivityPersonalDataBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count 12 must exceed the highest slot index read below, which is 11.
        this(component, root, mapBindings(component, root, 12, null, null));
    }

    private ActivityPersonalDataBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1], (ProgressBar) bindings[2], (TextInputLayout) bindings[3],
                (TextInputEditText) bindings[4], (TextInputLayout) bindings[5], (TextInputEditText) bindings[6],
                (TextInputLayout) bindings[7], (TextInputEditText) bindings[8], (EditText) bindings[9],
                (TextView) bindings[10], (Button) bindings[11]);
        for (Object view : bindings) ((View) view).setTag(null);
        // This runs after the tag clearing so the root's binding tag survives.
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
