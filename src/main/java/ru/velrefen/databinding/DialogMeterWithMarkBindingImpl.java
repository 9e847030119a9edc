/*
 * Declares no members beyond a constructor that forwards the component and root to
 * RootOnlyBinding.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class DialogMeterWithMarkBindingImpl extends RootOnlyBinding {
    public DialogMeterWithMarkBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
