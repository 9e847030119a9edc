/*
 * Concrete binding for the PIN-code layout, which has no variables or expressions. All binding
 * hooks are no-ops, and hasPendingBindings is always false. The public constructor maps the tagged
 * views into four slots and passes slots 1 to 3 as the PIN field, error text and reset button. It
 * then clears their binding tags and tags the root with this binding.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityInputPinCodeBindingImpl extends ActivityInputPinCodeBinding {
    public ActivityInputPinCodeBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // There are four slots, and slot 0 is not handed to the parent.
        this(component, root, mapBindings(component, root, 4, null, null));
    }

    private ActivityInputPinCodeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (EditText) bindings[1], (TextView) bindings[2], (Button) bindings[3]);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
