/*
 * Abstract binding for the activity_address_enter layout. It exposes the city, street, house,
 * housing and flat fields and a check button as final, non-null view references. The subclass
 * finds these views and passes them to the protected constructor, which stores each one once. A
 * caller gets an instance only through inflate.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityAddressEnterBinding extends ViewDataBinding {
    @NonNull public final EditText city;
    @NonNull public final EditText street;
    @NonNull public final EditText house;
    @NonNull public final EditText housing;
    @NonNull public final EditText flat;
    @NonNull public final Button checkButton;

    /**
     * The view arguments must arrive in this order, because the subclass passes them by array slot
     * and a swap between two EditTexts would still compile.
     */
    protected ActivityAddressEnterBinding(DataBindingComponent component, View root, int localFieldCount, EditText city, EditText street, EditText house, EditText housing, EditText flat, Button checkButton) {
        super(component, root, localFieldCount);
        this.city = city;
        this.street = street;
        this.house = house;
        this.housing = housing;
        this.flat = flat;
        this.checkButton = checkButton;
    }

    @NonNull
    public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // ViewDataBinding inflates the layout and builds its binding with the default component
        // from DataBindingUtil. The one-argument inflate uses no parent and does not attach.
        return ViewDataBinding.<ActivityAddressEnterBinding>inflateInternal(inflater, R.layout.activity_address_enter, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
