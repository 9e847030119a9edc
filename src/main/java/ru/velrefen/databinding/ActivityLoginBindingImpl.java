/*
 * Wraps the login layout's inflated views into an ActivityLoginBinding. mapBindings gathers the
 * tagged views into an array, and the private constructor casts them into the base fields, clears
 * their tags and tags the root with this binding. No variables or observed fields are bound, so
 * every hook is empty.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    public ActivityLoginBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // There are five slots, and indexes 1 to 4 are cast into fields.
        this(component, root, mapBindings(component, root, 5, null, null));
    }

    private ActivityLoginBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ProgressBar) bindings[1], (LinearLayout) bindings[2], (EditText) bindings[3],
                (Button) bindings[4]);
        for (Object view : bindings) ((View) view).setTag(null);
        // This runs after the clearing loop, so the root tag is kept.
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
