package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityReceiptTabBindingImpl extends RootOnlyBinding {
    public ActivityReceiptTabBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
