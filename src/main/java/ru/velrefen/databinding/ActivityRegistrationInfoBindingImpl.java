/*
 * Forwards the component and root to RootOnlyBinding and adds no fields, variables or overrides.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityRegistrationInfoBindingImpl extends RootOnlyBinding {
    public ActivityRegistrationInfoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
