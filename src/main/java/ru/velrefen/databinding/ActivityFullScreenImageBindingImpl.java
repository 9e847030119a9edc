/*
 * Passes its component and root view on to RootOnlyBinding and declares nothing else.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityFullScreenImageBindingImpl extends RootOnlyBinding {
    public ActivityFullScreenImageBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
