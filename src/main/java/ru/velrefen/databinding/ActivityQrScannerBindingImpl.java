/*
 * Declares nothing beyond RootOnlyBinding and forwards the component and root view to it.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityQrScannerBindingImpl extends RootOnlyBinding {
    public ActivityQrScannerBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
