/*
 * Declares the data-binding holder for the se_dialog_fragment layout. It exposes the content
 * frame, divider, message and title views and a bindable DialogViewModel. Static inflate and bind
 * factories all end in ViewDataBinding's inflateInternal or bind with that layout id, and the
 * overloads without a component pass DataBindingUtil's default component. setViewModel is
 * abstract; the subclass records the change and schedules a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.dialog.DialogViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DialogFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;
    /**
     * Stored by the subclass's setViewModel and returned as is by getViewModel. It stays null
     * until a model is set.
     */
    @Bindable
    public DialogViewModel viewModel;

    /**
     * The subclass passes views already located in the inflated hierarchy, and _localFieldCount
     * sizes its observable registrations.
     */
    public DialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout contentFrame,
            View divider,
            TextView messageView,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.divider = divider;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable DialogViewModel viewModel);

    @Nullable
    public DialogViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component so that callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates se_dialog_fragment under root. When attachToRoot is false, root only supplies
        // layout parameters and the view is not added to it.
        return ViewDataBinding.<DialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the returned root gets no layout parameters from a container, and the
        // caller must attach it.
        return ViewDataBinding.<DialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, null, false,
                component);
    }

    public static DialogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must be a se_dialog_fragment root. The binding that is found is cast to this
        // type.
        return (DialogFragmentBinding) bind(component, view, R.layout.se_dialog_fragment);
    }
}
