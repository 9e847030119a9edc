/*
 * Root-only binding; RootOnlyBinding does the setup and keeps every binding hook empty.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemMeterCardBindingImpl extends RootOnlyBinding {
    public ItemMeterCardBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
