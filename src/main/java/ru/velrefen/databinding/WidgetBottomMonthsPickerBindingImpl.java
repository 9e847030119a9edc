/*
 * Binding over a root-only layout; it just hands component and root to RootOnlyBinding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomMonthsPickerBindingImpl extends RootOnlyBinding {
    public WidgetBottomMonthsPickerBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
