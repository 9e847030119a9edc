/*
 * Root-only binding; its constructor forwards to RootOnlyBinding, which handles the root tag and
 * hooks.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomEditUserNameBindingImpl extends RootOnlyBinding {
    public WidgetBottomEditUserNameBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
