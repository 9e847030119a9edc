/*
 * Adds nothing to RootOnlyBinding; the constructor only forwards the component and root view.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityPersonalDataFullBindingImpl extends RootOnlyBinding {
    public ActivityPersonalDataFullBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
