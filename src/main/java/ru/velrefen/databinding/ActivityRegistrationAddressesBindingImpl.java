package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityRegistrationAddressesBindingImpl extends RootOnlyBinding {
    public ActivityRegistrationAddressesBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
