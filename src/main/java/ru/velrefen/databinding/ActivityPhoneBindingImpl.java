package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityPhoneBindingImpl extends RootOnlyBinding {
    public ActivityPhoneBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
