/*
 * Binding for a layout with only its root, built entirely by RootOnlyBinding's constructor.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemMeterChangeNameBindingImpl extends RootOnlyBinding {
    public ItemMeterChangeNameBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
