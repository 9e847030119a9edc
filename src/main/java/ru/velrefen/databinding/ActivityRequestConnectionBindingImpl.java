/*
 * A RootOnlyBinding with no additions; the constructor passes the component and root straight
 * through.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityRequestConnectionBindingImpl extends RootOnlyBinding {
    public ActivityRequestConnectionBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
