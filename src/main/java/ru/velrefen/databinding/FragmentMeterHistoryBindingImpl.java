/*
 * Binding for a layout with nothing bound; RootOnlyBinding handles the root tag and no-op hooks.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentMeterHistoryBindingImpl extends RootOnlyBinding {
    public FragmentMeterHistoryBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
