/*
 * Binding for a root-only layout; nothing is bound, so RootOnlyBinding's empty hooks suffice.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentSubcategoryListBindingImpl extends RootOnlyBinding {
    public FragmentSubcategoryListBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
