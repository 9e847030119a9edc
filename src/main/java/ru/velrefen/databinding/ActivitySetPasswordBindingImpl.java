/*
 * Creates an ActivitySetPasswordBinding from an inflated root. Nine tagged views are mapped, slots
 * 1 to 8 are cast into the base fields, tags are cleared and the root is tagged with this binding.
 * No variables or observed fields are used, so the hooks do nothing and report no pending work.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActivitySetPasswordBindingImpl extends ActivitySetPasswordBinding {
    public ActivitySetPasswordBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Nine slots are mapped; the highest index read is 8.
        this(component, root, mapBindings(component, root, 9, null, null));
    }

    private ActivitySetPasswordBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ProgressBar) bindings[1], (TextInputLayout) bindings[2],
                (TextInputEditText) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
                (ProgressBar) bindings[7], (Button) bindings[8]);
        for (Object view : bindings) ((View) view).setTag(null);
        // This must follow the clearing loop, which would otherwise remove the root tag.
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
