/*
 * Hands its component and root view to RootOnlyBinding unchanged and declares no fields or logic
 * of its own.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAddAddressRequestFormBindingImpl extends RootOnlyBinding {
    public ActivityAddAddressRequestFormBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
