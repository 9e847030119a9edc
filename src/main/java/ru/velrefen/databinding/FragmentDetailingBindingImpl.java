package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentDetailingBindingImpl extends RootOnlyBinding {
    public FragmentDetailingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
