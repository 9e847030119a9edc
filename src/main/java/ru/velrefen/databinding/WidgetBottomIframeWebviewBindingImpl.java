/*
 * Root-only binding that inherits all setup and its no-op data-binding hooks from RootOnlyBinding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomIframeWebviewBindingImpl extends RootOnlyBinding {
    public WidgetBottomIframeWebviewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
