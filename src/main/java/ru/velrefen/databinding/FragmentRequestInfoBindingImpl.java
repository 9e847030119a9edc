package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentRequestInfoBindingImpl extends RootOnlyBinding {
    public FragmentRequestInfoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
