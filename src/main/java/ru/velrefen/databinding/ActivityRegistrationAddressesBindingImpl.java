/*
 * Creates an ActivityRegistrationAddressesBinding. Three tagged views are mapped from the root,
 * slots 1 and 2 fill the list and button fields, tags are then cleared and the root is tagged.
 * With no variables, the update hooks do nothing.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityRegistrationAddressesBindingImpl extends ActivityRegistrationAddressesBinding {
    public ActivityRegistrationAddressesBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count 3 covers slots 0 to 2.
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private ActivityRegistrationAddressesBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ListView) bindings[1], (Button) bindings[2]);
        for (Object view : bindings) ((View) view).setTag(null);
        // This comes after the clearing; otherwise the root tag would be erased.
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
