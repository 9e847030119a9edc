package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentMetersBindingImpl extends RootOnlyBinding {
    public FragmentMetersBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
