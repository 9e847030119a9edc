/*
 * Passes the binding component and root view to RootOnlyBinding as is and declares nothing more.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityCityAddressChooserBindingImpl extends RootOnlyBinding {
    public ActivityCityAddressChooserBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
