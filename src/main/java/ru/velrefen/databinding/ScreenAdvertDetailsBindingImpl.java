/*
 * Binding for a root-only layout; RootOnlyBinding supplies construction and the empty binding
 * hooks.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ScreenAdvertDetailsBindingImpl extends RootOnlyBinding {
    public ScreenAdvertDetailsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
