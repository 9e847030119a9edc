package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityInputPinCodeBindingImpl extends RootOnlyBinding {
    public ActivityInputPinCodeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
