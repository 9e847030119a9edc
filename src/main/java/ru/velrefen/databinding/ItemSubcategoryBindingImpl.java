/*
 * Binding for a layout with only its root; all work happens in RootOnlyBinding's constructor.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemSubcategoryBindingImpl extends RootOnlyBinding {
    public ItemSubcategoryBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
