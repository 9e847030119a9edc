/*
 * Root-only binding; RootOnlyBinding does the setup, and nothing is ever bound to the root.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomPaymentBindingImpl extends RootOnlyBinding {
    public WidgetBottomPaymentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
