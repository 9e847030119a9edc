/*
 * Root-only binding; it forwards component and root to RootOnlyBinding and adds no behaviour.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentRequestChatBindingImpl extends RootOnlyBinding {
    public FragmentRequestChatBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
