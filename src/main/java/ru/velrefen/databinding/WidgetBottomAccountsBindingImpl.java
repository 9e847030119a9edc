/*
 * Root-only binding that passes component and root to RootOnlyBinding and adds nothing else.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class WidgetBottomAccountsBindingImpl extends RootOnlyBinding {
    public WidgetBottomAccountsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
