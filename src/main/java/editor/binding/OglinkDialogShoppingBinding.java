/*
 * Describes a shopping dialog binding that holds the npay button view and the bound
 * OGLinkComponent. It offers static inflate and bind factories for the se_oglink_dialog_shopping
 * layout. Each factory casts whatever the data binding library creates for that layout to this
 * type, and subclasses supply setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;

import com.navercorp.android.fennonia.editor.R;

public abstract class OglinkDialogShoppingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView npayButton;
    @Bindable
    public OGLinkComponent mViewModel;

    public OglinkDialogShoppingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView npayButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.npayButton = npayButton;
    }

    @Nullable
    public OGLinkComponent getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable OGLinkComponent ViewModel);

    @NonNull
    public static OglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component. Through the two-argument overload this inflates with no
        // parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot straight to the layout inflation together with the default
        // binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (OglinkDialogShoppingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_shopping, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static OglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (OglinkDialogShoppingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_shopping, null, false, component);
    }

    /**
     * Wraps an already inflated view from se_oglink_dialog_shopping using the default component,
     * instead of inflating a new one.
     */
    public static OglinkDialogShoppingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OglinkDialogShoppingBinding bind(@NonNull View view, @Nullable Object component) {
        return (OglinkDialogShoppingBinding)ViewDataBinding.bind(component, view, R.layout.se_oglink_dialog_shopping);
    }
}
