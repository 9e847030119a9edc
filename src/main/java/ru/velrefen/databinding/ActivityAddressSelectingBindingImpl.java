/*
 * Gives its component and root view to RootOnlyBinding as they are and defines nothing more.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAddressSelectingBindingImpl extends RootOnlyBinding {
    public ActivityAddressSelectingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
