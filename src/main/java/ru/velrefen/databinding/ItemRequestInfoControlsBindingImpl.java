/*
 * Root-only binding whose whole setup, and every empty hook, is inherited from RootOnlyBinding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemRequestInfoControlsBindingImpl extends RootOnlyBinding {
    public ItemRequestInfoControlsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
