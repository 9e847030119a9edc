/*
 * Typed handle on the fragment_detailing views, exposing its RecyclerView as a final field that
 * the subclass constructor sets once. The static inflate methods are the entry points: both end in
 * inflateInternal, which inflates the layout with the default component and returns the concrete
 * binding built for it, so callers never construct one directly.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ru.velrefen.R;

public abstract class FragmentDetailingBinding extends ViewDataBinding {
    @NonNull public final RecyclerView recyclerDetailing;

    protected FragmentDetailingBinding(DataBindingComponent component, View root, int localFieldCount,
            RecyclerView recyclerDetailing) {
        super(component, root, localFieldCount);
        this.recyclerDetailing = recyclerDetailing;
    }

    @NonNull
    public static FragmentDetailingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller must add the returned root view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<FragmentDetailingBinding>inflateInternal(inflater, R.layout.fragment_detailing, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
