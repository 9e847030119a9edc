package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityPinCodeBindingImpl extends RootOnlyBinding {
    public ActivityPinCodeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
