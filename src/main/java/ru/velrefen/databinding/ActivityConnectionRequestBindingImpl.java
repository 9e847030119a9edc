/*
 * Passes the component and root view straight to RootOnlyBinding and declares no fields or
 * behaviour.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityConnectionRequestBindingImpl extends RootOnlyBinding {
    public ActivityConnectionRequestBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
