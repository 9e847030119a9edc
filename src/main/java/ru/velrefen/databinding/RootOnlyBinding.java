/*
 * Each subclass forwards its component and root here, and this constructor does the whole setup:
 * no views are looked up and no fields are tracked.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings whose layout holds only its root: nothing is bound, so the ViewDataBinding
 * overrides do nothing. A layout that gains bound views gets its own XBinding, and its XBindingImpl
 * then extends that instead.
 */
public abstract class RootOnlyBinding extends ViewDataBinding {
    protected RootOnlyBinding(@Nullable DataBindingComponent component, View root) {
        // Zero local fields, so there are no observable slots for onFieldChange to report on.
        super(component, root, 0);
        // Only the root's plain tag is cleared, as the root is the one view this binding knows.
        root.setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
