/*
 * Adds no state to RootOnlyBinding; the constructor only hands on the component and root.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityServiceInfoBindingImpl extends RootOnlyBinding {
    public ActivityServiceInfoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
