/*
 * Abstract binding for the activity_demonstration layout, exposing only its next button as a
 * final, non-null reference. The subclass finds that button and passes it to the protected
 * constructor. Instances come from inflate, which inflates through ViewDataBinding with
 * DataBindingUtil's default component. The one-argument form uses no parent and does not attach.
 */
package ru.velrefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.velrefen.R;

public abstract class ActivityDemonstrationBinding extends ViewDataBinding {
    @NonNull public final Button nextButton;

    protected ActivityDemonstrationBinding(DataBindingComponent component, View root, int localFieldCount, Button nextButton) {
        super(component, root, localFieldCount);
        this.nextButton = nextButton;
    }

    @NonNull
    public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemonstrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityDemonstrationBinding>inflateInternal(inflater, R.layout.activity_demonstration, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
