/*
 * Root-only binding; nothing to bind, so it only forwards component and root upward.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemMeterHistoryBindingImpl extends RootOnlyBinding {
    public ItemMeterHistoryBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
