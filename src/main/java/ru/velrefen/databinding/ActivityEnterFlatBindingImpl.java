/*
 * Gives its component and root view to RootOnlyBinding and adds no members of its own.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityEnterFlatBindingImpl extends RootOnlyBinding {
    public ActivityEnterFlatBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
