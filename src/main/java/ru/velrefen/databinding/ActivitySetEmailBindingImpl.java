package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivitySetEmailBindingImpl extends RootOnlyBinding {
    public ActivitySetEmailBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
