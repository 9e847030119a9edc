/*
 * Holds nothing beyond RootOnlyBinding; its only constructor passes the component and root view
 * upward.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityRegistrationInfoEsiaBindingImpl extends RootOnlyBinding {
    public ActivityRegistrationInfoEsiaBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
