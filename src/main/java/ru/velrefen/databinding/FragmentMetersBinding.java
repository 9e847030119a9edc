/*
 * Holds final references to the fragment_meters views that the screen drives in code, from the tab
 * strip and list to the status texts and progress bar. Subclasses fill every field once through
 * the protected constructor, and callers get an instance only through the static inflate methods,
 * which end in inflateInternal and so return the concrete subclass built for this layout.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import ru.velrefen.R;

public abstract class FragmentMetersBinding extends ViewDataBinding {
    @NonNull public final LinearLayout layoutContent;
    @NonNull public final TextView textAddress;
    @NonNull public final Button buttonRenameMeter;
    @NonNull public final TabLayout tabsMeterType;
    @NonNull public final TextView textEmptyMeters;
    @NonNull public final RecyclerView recyclerMeters;
    @NonNull public final TextView textNotVerified;
    @NonNull public final ProgressBar progressMeters;

    /**
     * The argument order must match the order the subclass passes, since three parameters are
     * TextViews and a swap between them would still compile.
     */
    protected FragmentMetersBinding(DataBindingComponent component, View root, int localFieldCount,
            LinearLayout layoutContent, TextView textAddress, Button buttonRenameMeter, TabLayout tabsMeterType,
            TextView textEmptyMeters, RecyclerView recyclerMeters, TextView textNotVerified, ProgressBar progressMeters) {
        super(component, root, localFieldCount);
        this.layoutContent = layoutContent;
        this.textAddress = textAddress;
        this.buttonRenameMeter = buttonRenameMeter;
        this.tabsMeterType = tabsMeterType;
        this.textEmptyMeters = textEmptyMeters;
        this.recyclerMeters = recyclerMeters;
        this.textNotVerified = textNotVerified;
        this.progressMeters = progressMeters;
    }

    @NonNull
    public static FragmentMetersBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and attachToRoot false, leaving attachment of the root to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMetersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // getDefaultComponent supplies whatever component DataBindingUtil currently holds as its
        // default.
        return ViewDataBinding.<FragmentMetersBinding>inflateInternal(inflater, R.layout.fragment_meters, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
