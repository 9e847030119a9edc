/*
 * Builds the fragment_meters binding by collecting the layout's tagged views in one pass and
 * casting each slot to its field type; nothing is ever bound, so every ViewDataBinding hook is a
 * no-op.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

public class FragmentMetersBindingImpl extends FragmentMetersBinding {
    public FragmentMetersBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Nine slots: slot 0 plus the eight views fed to the parent, so adding a view means
        // raising this count and extending the casts.
        this(component, root, mapBindings(component, root, 9, null, null));
    }

    private FragmentMetersBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (Button) bindings[3],
                (TabLayout) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[6],
                (TextView) bindings[7], (ProgressBar) bindings[8]);
        // Clears the plain tag of each collected view before setRootTag records this binding on
        // the root.
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
