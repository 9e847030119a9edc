/*
 * Binding for a root-only layout, constructed wholly through RootOnlyBinding, which keeps every
 * hook empty.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomEditPhoneBindingImpl extends RootOnlyBinding {
    public WidgetBottomEditPhoneBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
