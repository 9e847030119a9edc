/*
 * Forwards the component and root view to RootOnlyBinding without adding any fields or logic.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityForgotPasswordBindingImpl extends RootOnlyBinding {
    public ActivityForgotPasswordBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
