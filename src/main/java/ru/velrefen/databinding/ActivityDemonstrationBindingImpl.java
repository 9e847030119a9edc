/*
 * Concrete binding for the demonstration layout, which has no variables or expressions. Every hook
 * is a no-op and nothing is ever pending. The public constructor maps the tagged views into two
 * slots and passes slot 1 as the next button. It then clears the binding tags and tags the root
 * with this binding.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityDemonstrationBindingImpl extends ActivityDemonstrationBinding {
    public ActivityDemonstrationBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two slots, of which only slot 1, the button, reaches the parent.
        this(component, root, mapBindings(component, root, 2, null, null));
    }

    private ActivityDemonstrationBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1]);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
