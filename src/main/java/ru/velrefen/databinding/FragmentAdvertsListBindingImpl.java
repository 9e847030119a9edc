/*
 * Binding for a root-only layout; the constructor forwards everything to RootOnlyBinding, which
 * binds nothing.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentAdvertsListBindingImpl extends RootOnlyBinding {
    public FragmentAdvertsListBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
