/*
 * Empty RootOnlyBinding subclass whose constructor forwards the component and root view.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityScanQrBindingImpl extends RootOnlyBinding {
    public ActivityScanQrBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
