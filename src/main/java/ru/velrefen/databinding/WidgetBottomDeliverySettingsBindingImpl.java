/*
 * Root-only binding; RootOnlyBinding clears the root's tag, records this binding and binds nothing
 * further.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomDeliverySettingsBindingImpl extends RootOnlyBinding {
    public WidgetBottomDeliverySettingsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
