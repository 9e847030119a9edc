/*
 * Root-only binding whose constructor simply hands component and root to RootOnlyBinding for
 * setup.
 */
package ru.velrefen.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentSetRequestReviewBindingImpl extends RootOnlyBinding {
    public FragmentSetRequestReviewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
