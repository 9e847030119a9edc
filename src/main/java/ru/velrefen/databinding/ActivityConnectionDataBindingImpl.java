/*
 * Concrete binding for the connection-data form, which has no variables or expressions. Every
 * binding hook is empty, and hasPendingBindings always returns false. The public constructor maps
 * the root's tagged views into fifteen slots and casts slots 1 to 14 to the parent's view types in
 * field order. It then clears each view's binding tag and tags the root with this binding.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActivityConnectionDataBindingImpl extends ActivityConnectionDataBinding {
    public ActivityConnectionDataBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // There are fifteen slots in all. Slots 1 to 14 become the fourteen view fields, and slot
        // 0 is not passed to the parent.
        this(component, root, mapBindings(component, root, 15, null, null));
    }

    private ActivityConnectionDataBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast must match the parent's parameter at the same position, for example slot 11 as
        // the CheckBox and slot 14 as the send Button.
        super(component, root, 0, (TextInputLayout) bindings[1], (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[3], (TextInputEditText) bindings[4], (EditText) bindings[5],
                (TextInputLayout) bindings[6], (TextInputEditText) bindings[7], (EditText) bindings[8],
                (TextInputLayout) bindings[9], (TextInputEditText) bindings[10], (CheckBox) bindings[11],
                (TextView) bindings[12], (ProgressBar) bindings[13], (Button) bindings[14]);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
