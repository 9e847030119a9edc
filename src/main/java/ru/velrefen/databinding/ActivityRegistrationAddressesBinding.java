/*
 * Typed holder for the registration address list and its more button. It is built by the static
 * inflate methods, which inflate activity_registration_addresses via
 * ViewDataBinding.inflateInternal.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityRegistrationAddressesBinding extends ViewDataBinding {
    @NonNull public final ListView addresses;
    @NonNull public final Button moreButton;

    /**
     * The order must match the Impl casts: the ListView from slot 1, the button from slot 2.
     */
    protected ActivityRegistrationAddressesBinding(DataBindingComponent component, View root, int localFieldCount, ListView addresses, Button moreButton) {
        super(component, root, localFieldCount);
        this.addresses = addresses;
        this.moreButton = moreButton;
    }

    /**
     * Null parent and attachToRoot false; the caller places the view.
     */
    @NonNull
    public static ActivityRegistrationAddressesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes DataBindingUtil's default component; with attachToRoot true the view joins root.
     */
    @NonNull
    public static ActivityRegistrationAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityRegistrationAddressesBinding>inflateInternal(inflater, R.layout.activity_registration_addresses, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
