/*
 * Concrete binding for the address-entry layout, which has no variables or expressions. Every
 * binding hook is a no-op, and hasPendingBindings is always false. The public constructor maps the
 * root's tagged views into an array and passes slots 1 to 6 to the parent in field order.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityAddressEnterBindingImpl extends ActivityAddressEnterBinding {
    public ActivityAddressEnterBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings returns an array of seven slots. Only slots 1 to 6 are handed to the parent.
        this(component, root, mapBindings(component, root, 7, null, null));
    }

    private ActivityAddressEnterBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5], (Button) bindings[6]);
        // Binding tags are cleared from the mapped views. setRootTag then tags the root with this
        // binding so it can be found from the view.
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
