/*
 * Abstract data-binding holder for the se_oglink_dialog_text layout that exposes no view fields,
 * only a bindable OglinkTextViewModel whose setter a concrete subclass supplies. The static
 * inflate and bind overloads all reach ViewDataBinding.inflateInternal or bind with that layout,
 * filling in DataBindingUtil's default component when the caller omits one.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oglink.OglinkTextViewModel;

public abstract class OgLinkBindingBase extends ViewDataBinding {


    // variables
    @Bindable
    public OglinkTextViewModel mViewModel;

    /**
     * No view references are passed up, so callers reach the inflated views only through getRoot.
     */
    public OgLinkBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);

    }
    public abstract void setViewModel(@Nullable OglinkTextViewModel ViewModel);
    @Nullable
    public OglinkTextViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static OgLinkBindingBase inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, through the deprecated overload that
        // takes a component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OgLinkBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OgLinkBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OgLinkBindingBase>inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_oglink_dialog_text, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static OgLinkBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<OgLinkBindingBase>inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_oglink_dialog_text, null, false, component);
    }
    public static OgLinkBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static OgLinkBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to have been inflated from se_oglink_dialog_text.
        return (OgLinkBindingBase)bind(component, view, com.navercorp.android.fennonia.editor.EditorResources.layout.se_oglink_dialog_text);
    }
}
