/*
 * Only passes the component and root view on to RootOnlyBinding and defines nothing else.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAisMainBindingImpl extends RootOnlyBinding {
    public ActivityAisMainBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
