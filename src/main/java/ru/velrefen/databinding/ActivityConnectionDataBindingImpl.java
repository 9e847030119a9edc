package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityConnectionDataBindingImpl extends RootOnlyBinding {
    public ActivityConnectionDataBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
