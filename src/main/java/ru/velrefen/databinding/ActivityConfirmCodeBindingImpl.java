package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityConfirmCodeBindingImpl extends RootOnlyBinding {
    public ActivityConfirmCodeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
