/*
 * RootOnlyBinding subclass with no fields of its own, passing the component and root upward.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityYourAddressBindingImpl extends RootOnlyBinding {
    public ActivityYourAddressBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
