package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityQrRegistrationBindingImpl extends RootOnlyBinding {
    public ActivityQrRegistrationBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
