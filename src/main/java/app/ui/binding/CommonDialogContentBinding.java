/*
 * Declares the data-binding holder for the se_dialog_common_content layout. It exposes the title
 * and message TextViews and a bindable CommonDialogViewModel, and offers static inflate and bind
 * factories. Each factory ends in ViewDataBinding's inflateInternal or bind with this layout id,
 * and the overloads without a component pass DataBindingUtil's default component. setViewModel is
 * left abstract so the concrete subclass can record the change and schedule a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.dialog.common.CommonDialogViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CommonDialogContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;
    /**
     * Written by the subclass's setViewModel and returned as is by getViewModel. It stays null
     * until a model is set.
     */
    @Bindable
    public CommonDialogViewModel viewModel;

    /**
     * The subclass passes views it has already located in the inflated hierarchy. _localFieldCount
     * is the number of observable slots the subclass registers.
     */
    public CommonDialogContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView messageView,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable CommonDialogViewModel viewModel);

    @Nullable
    public CommonDialogViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static CommonDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the component-taking overload with the default component, so both paths
        // inflate the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates se_dialog_common_content and returns the binding attached to
        // it. attachToRoot is forwarded unchanged.
        return ViewDataBinding.<CommonDialogContentBinding>inflateInternal(inflater, R.layout.se_dialog_common_content,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CommonDialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attach set to false, the caller must add the returned root view to a
        // hierarchy itself.
        return ViewDataBinding.<CommonDialogContentBinding>inflateInternal(inflater, R.layout.se_dialog_common_content,
                null, false, component);
    }

    public static CommonDialogContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonDialogContentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be the root of a se_dialog_common_content layout. The binding that is
        // found is cast to this type.
        return (CommonDialogContentBinding) bind(component, view, R.layout.se_dialog_common_content);
    }
}
