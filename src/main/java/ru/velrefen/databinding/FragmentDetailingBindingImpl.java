/*
 * Concrete fragment_detailing binding: it locates the layout's tagged views, hands them to the
 * typed parent and does nothing further, since no variables or observable fields exist.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentDetailingBindingImpl extends FragmentDetailingBinding {
    public FragmentDetailingBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings returns two slots; slot 1 holds the RecyclerView, and slot 0 is only cleared
        // below.
        this(component, root, mapBindings(component, root, 2, null, null));
    }

    private FragmentDetailingBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (RecyclerView) bindings[1]);
        // Every slot, including the unused slot 0, has its plain tag cleared before the binding
        // records itself on the root.
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
