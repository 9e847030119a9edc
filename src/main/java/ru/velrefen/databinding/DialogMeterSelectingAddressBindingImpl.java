/*
 * Subclass of RootOnlyBinding whose constructor only passes the component and root view upward.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class DialogMeterSelectingAddressBindingImpl extends RootOnlyBinding {
    public DialogMeterSelectingAddressBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
