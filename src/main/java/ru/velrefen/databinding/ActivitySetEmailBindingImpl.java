/*
 * Builds the email screen binding from an inflated root. Five slots are mapped, slots 1 to 4 are
 * cast into the layout, field, terms text and button, view tags are cleared and the root is
 * tagged. Nothing is bound, so each hook returns immediately.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActivitySetEmailBindingImpl extends ActivitySetEmailBinding {
    public ActivitySetEmailBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five slots cover indexes 0 to 4; index 0 is never cast into a field.
        this(component, root, mapBindings(component, root, 5, null, null));
    }

    private ActivitySetEmailBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextInputLayout) bindings[1], (TextInputEditText) bindings[2],
                (TextView) bindings[3], (Button) bindings[4]);
        for (Object view : bindings) ((View) view).setTag(null);
        // Kept after the clearing loop so the root tag survives.
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
