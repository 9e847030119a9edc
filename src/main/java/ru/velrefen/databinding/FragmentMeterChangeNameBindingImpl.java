/*
 * Root-only binding; all setup and the empty data-binding hooks are inherited from
 * RootOnlyBinding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentMeterChangeNameBindingImpl extends RootOnlyBinding {
    public FragmentMeterChangeNameBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
