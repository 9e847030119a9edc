/*
 * Passes the data-binding component and root view straight to RootOnlyBinding and adds nothing of
 * its own.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAccountInfoBindingImpl extends RootOnlyBinding {
    public ActivityAccountInfoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
