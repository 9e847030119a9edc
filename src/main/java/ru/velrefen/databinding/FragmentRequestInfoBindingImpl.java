/*
 * Concrete fragment_request_info binding: collects the tagged views once, passes them to the
 * parent and leaves every binding hook empty because the layout declares nothing to bind.
 */
package ru.velrefen.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentRequestInfoBindingImpl extends FragmentRequestInfoBinding {
    public FragmentRequestInfoBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: slot 0 is only cleared, and slots 1 to 6 become the progress bar and five
        // texts in parent order.
        this(component, root, mapBindings(component, root, 7, null, null));
    }

    private FragmentRequestInfoBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ProgressBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
    }

    /**
     * Empty because localFieldCount is 0 and setVariable accepts nothing, so no value ever reaches
     * the views.
     */
    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
