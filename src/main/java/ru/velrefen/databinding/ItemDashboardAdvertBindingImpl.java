/*
 * Root-only binding; RootOnlyBinding clears the root's tag and records the binding on it.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemDashboardAdvertBindingImpl extends RootOnlyBinding {
    public ItemDashboardAdvertBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
