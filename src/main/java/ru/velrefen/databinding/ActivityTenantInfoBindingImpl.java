/*
 * Adds nothing to RootOnlyBinding; the component and root are forwarded unchanged by the
 * constructor.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityTenantInfoBindingImpl extends RootOnlyBinding {
    public ActivityTenantInfoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
