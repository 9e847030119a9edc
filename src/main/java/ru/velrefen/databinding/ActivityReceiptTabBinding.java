/*
 * Typed holder for the receipts tab's RecyclerView and its no-receipts text. It is created by the
 * static inflate methods from activity_receipt_tab through ViewDataBinding.inflateInternal.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ru.velrefen.R;

public abstract class ActivityReceiptTabBinding extends ViewDataBinding {
    @NonNull public final RecyclerView recyclerReceipts;
    @NonNull public final TextView textNoReceipts;

    /**
     * The Impl fills recyclerReceipts from slot 1 and textNoReceipts from slot 2, in this
     * parameter order.
     */
    protected ActivityReceiptTabBinding(DataBindingComponent component, View root, int localFieldCount,
            RecyclerView recyclerReceipts, TextView textNoReceipts) {
        super(component, root, localFieldCount);
        this.recyclerReceipts = recyclerReceipts;
        this.textNoReceipts = textNoReceipts;
    }

    /**
     * Inflates without a parent and without attaching the result.
     */
    @NonNull
    public static ActivityReceiptTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Hands over the default DataBindingComponent; attachToRoot true adds the view to root.
     */
    @NonNull
    public static ActivityReceiptTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityReceiptTabBinding>inflateInternal(inflater, R.layout.activity_receipt_tab, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
