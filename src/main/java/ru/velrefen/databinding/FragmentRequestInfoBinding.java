/*
 * Exposes the fragment_request_info views as final fields: a progress bar and five texts for the
 * request's details. The subclass fills them once in its constructor, and the static inflate
 * methods are the only way in, both ending in inflateInternal with the default component.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class FragmentRequestInfoBinding extends ViewDataBinding {
    @NonNull public final ProgressBar progress;
    @NonNull public final TextView requestNumber;
    @NonNull public final TextView requestStatus;
    @NonNull public final TextView requestService;
    @NonNull public final TextView requestAddress;
    @NonNull public final TextView requestDescription;

    /**
     * Five TextView parameters share one type, so the subclass must pass them in exactly this
     * order; a swap still compiles but shows each value in the wrong view.
     */
    protected FragmentRequestInfoBinding(DataBindingComponent component, View root, int localFieldCount,
            ProgressBar progress, TextView requestNumber, TextView requestStatus, TextView requestService,
            TextView requestAddress, TextView requestDescription) {
        super(component, root, localFieldCount);
        this.progress = progress;
        this.requestNumber = requestNumber;
        this.requestStatus = requestStatus;
        this.requestService = requestService;
        this.requestAddress = requestAddress;
        this.requestDescription = requestDescription;
    }

    @NonNull
    public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRequestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentRequestInfoBinding>inflateInternal(inflater, R.layout.fragment_request_info, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
