/*
 * Binding for a layout with only its root; RootOnlyBinding clears that tag and registers the
 * binding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomEmailAutopaymentBindingImpl extends RootOnlyBinding {
    public WidgetBottomEmailAutopaymentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
