/*
 * Binding over a root-only layout; RootOnlyBinding clears the root tag and registers this binding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemMeterHistoryValueBindingImpl extends RootOnlyBinding {
    public ItemMeterHistoryValueBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
