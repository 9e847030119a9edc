/*
 * Binding over a layout with only its root; nothing is bound, so hooks stay empty.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomAutopaymentBindingImpl extends RootOnlyBinding {
    public WidgetBottomAutopaymentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
