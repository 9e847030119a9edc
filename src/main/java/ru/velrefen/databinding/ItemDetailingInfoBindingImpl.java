/*
 * Concrete item_detailing_info binding that collects the tagged views once, hands the three texts
 * to the parent and binds nothing afterwards.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemDetailingInfoBindingImpl extends ItemDetailingInfoBinding {
    public ItemDetailingInfoBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four slots: slot 0 is only cleared, and slots 1 to 3 are the texts in parent order.
        this(component, root, mapBindings(component, root, 4, null, null));
    }

    private ItemDetailingInfoBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // Clears each collected view's plain tag, then setRootTag records the binding on the root
        // for later lookup.
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
