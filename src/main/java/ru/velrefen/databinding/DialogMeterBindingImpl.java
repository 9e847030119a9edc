/*
 * Only forwards the component and root to RootOnlyBinding; it declares no other members.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class DialogMeterBindingImpl extends RootOnlyBinding {
    public DialogMeterBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
