/*
 * Binding with no fields or hooks of its own; the component and root pass straight to
 * RootOnlyBinding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityLoginPasswordBindingImpl extends RootOnlyBinding {
    public ActivityLoginPasswordBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
