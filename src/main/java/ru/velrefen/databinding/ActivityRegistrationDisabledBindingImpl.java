/*
 * Subclass of RootOnlyBinding with no members of its own; the constructor just forwards both
 * arguments.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityRegistrationDisabledBindingImpl extends RootOnlyBinding {
    public ActivityRegistrationDisabledBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
