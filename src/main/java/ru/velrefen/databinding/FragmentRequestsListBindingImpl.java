/*
 * Binding over a layout with only its root; RootOnlyBinding supplies setup and no-op hooks.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentRequestsListBindingImpl extends RootOnlyBinding {
    public FragmentRequestsListBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
