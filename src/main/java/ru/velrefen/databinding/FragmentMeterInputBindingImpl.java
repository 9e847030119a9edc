/*
 * Root-only binding that just passes its component and root on to RootOnlyBinding's constructor.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentMeterInputBindingImpl extends RootOnlyBinding {
    public FragmentMeterInputBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
