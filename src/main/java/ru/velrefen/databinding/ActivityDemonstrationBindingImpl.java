package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityDemonstrationBindingImpl extends RootOnlyBinding {
    public ActivityDemonstrationBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
