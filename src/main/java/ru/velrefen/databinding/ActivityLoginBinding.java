/*
 * Abstract binding for the activity_login layout. It exposes a progress indicator, the main
 * LinearLayout, the phone field and the send button as final, non-null views. The subclass finds
 * these views and passes them to the protected constructor, which stores each one once. Callers
 * obtain an instance only through inflate. It inflates through ViewDataBinding with
 * DataBindingUtil's default component, and the one-argument form has no parent and does not
 * attach.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull public final ProgressBar loadingProgressIndicator;
    @NonNull public final LinearLayout mainLayout;
    @NonNull public final EditText phone;
    @NonNull public final Button sendButton;

    /**
     * The argument order is progress indicator, main layout, phone, send button. Each has a
     * distinct type, so a mismatched cast in the subclass fails at run time rather than binding
     * the wrong view.
     */
    protected ActivityLoginBinding(DataBindingComponent component, View root, int localFieldCount,
            ProgressBar loadingProgressIndicator, LinearLayout mainLayout, EditText phone, Button sendButton) {
        super(component, root, localFieldCount);
        this.loadingProgressIndicator = loadingProgressIndicator;
        this.mainLayout = mainLayout;
        this.phone = phone;
        this.sendButton = sendButton;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
