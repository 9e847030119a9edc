package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivitySetPasswordBindingImpl extends RootOnlyBinding {
    public ActivitySetPasswordBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
