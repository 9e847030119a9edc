/*
 * Forwards its component and root view to RootOnlyBinding and adds no fields or methods.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAgreementBindingImpl extends RootOnlyBinding {
    public ActivityAgreementBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
