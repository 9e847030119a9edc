package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAddressEnterBindingImpl extends RootOnlyBinding {
    public ActivityAddressEnterBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
