/*
 * Thin subclass of RootOnlyBinding that forwards its constructor arguments and declares nothing
 * else.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityPhoneEsiaBindingImpl extends RootOnlyBinding {
    public ActivityPhoneEsiaBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
