/*
 * Forwards the binding component and root view to RootOnlyBinding unchanged and declares no fields
 * or behaviour.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAddPersonalAccountBindingImpl extends RootOnlyBinding {
    public ActivityAddPersonalAccountBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
