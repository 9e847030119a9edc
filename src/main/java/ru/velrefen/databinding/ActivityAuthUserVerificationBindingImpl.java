/*
 * Sends its binding component and root view to RootOnlyBinding unchanged and adds no behaviour.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityAuthUserVerificationBindingImpl extends RootOnlyBinding {
    public ActivityAuthUserVerificationBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
