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

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Base binding for se_dialog_common_content. The Impl subclass holds the view lookup and the
 * dirty-flag logic.
 */
public abstract class CommonDialogContentBinding extends ViewDataBinding {
    @NonNull2
    public final TextView messageView;
    @NonNull2
    public final TextView titleView;
    /**
     * Assign through setViewModel, not this field. Only the setter marks the binding dirty and
     * schedules a rebind.
     */
    @Bindable
    public CommonDialogViewModel viewModel;

    public CommonDialogContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView messageView,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable2 CommonDialogViewModel viewModel);

    @Nullable2
    public CommonDialogViewModel getViewModel() {
        return viewModel;
    }

    @NonNull2
    public static CommonDialogContentBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
            boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static CommonDialogContentBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static CommonDialogContentBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
            boolean attachToRoot, @Nullable2 Object component) {
        return ViewDataBinding.<CommonDialogContentBinding>inflateInternal(inflater, R.layout.se_dialog_common_content,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull2
    public static CommonDialogContentBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object component) {
        return ViewDataBinding.<CommonDialogContentBinding>inflateInternal(inflater, R.layout.se_dialog_common_content,
                null, false, component);
    }

    public static CommonDialogContentBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonDialogContentBinding bind(@NonNull2 View view,
            @Nullable2 Object component) {
        // The cast assumes the view was inflated from se_dialog_common_content.
        return (CommonDialogContentBinding) bind(component, view, R.layout.se_dialog_common_content);
    }
}
