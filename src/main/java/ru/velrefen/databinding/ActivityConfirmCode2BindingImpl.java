/*
 * Forwards its component and root view to RootOnlyBinding and has no members of its own.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityConfirmCode2BindingImpl extends RootOnlyBinding {
    public ActivityConfirmCode2BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
