/*
 * Binding for a layout with only its root; RootOnlyBinding clears its tag and registers it.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class DialogUnratedRequestsBindingImpl extends RootOnlyBinding {
    public DialogUnratedRequestsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
