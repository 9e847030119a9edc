/*
 * Root-only binding; it forwards component and root and relies on RootOnlyBinding's no-op hooks.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemYearSeparatorPaddedBindingImpl extends RootOnlyBinding {
    public ItemYearSeparatorPaddedBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
