/*
 * Binding for a root-only layout; construction and the empty binding hooks live in
 * RootOnlyBinding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentProfileBindingImpl extends RootOnlyBinding {
    public FragmentProfileBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
