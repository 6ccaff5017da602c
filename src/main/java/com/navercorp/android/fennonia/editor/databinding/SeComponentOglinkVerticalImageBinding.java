/*
 * Defines the typed binding for the se_component_oglink_vertical_image layout: one bindable
 * SEEditorOGLinkViewModel field and static entry points to inflate that layout or wrap a view
 * already inflated from it. Each overload without a component argument passes DataBindingUtil's
 * default component to the overload that takes one. Those call ViewDataBinding's inflateInternal
 * or bind with this layout's id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class SeComponentOglinkVerticalImageBinding extends ViewDataBinding {

    /**
     * Current view model, written by the subclass in setViewModel; getViewModel returns null until
     * a model is set.
     */
    @Bindable
    public SEEditorOGLinkViewModel mViewModel;

    public SeComponentOglinkVerticalImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations must store the model and schedule a rebind, or the views keep showing the
     * old data.
     */
    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel ViewModel);

    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates detached, with no parent and attachToRoot false, so the caller adds the root view
     * itself.
     */
    @NonNull
    public static SeComponentOglinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the layout is added to root; when it is false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static SeComponentOglinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeComponentOglinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Always uses se_component_oglink_vertical_image, with a null parent.
        return ViewDataBinding.<SeComponentOglinkVerticalImageBinding>inflateInternal(inflater, R.layout.se_component_oglink_vertical_image, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SeComponentOglinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<SeComponentOglinkVerticalImageBinding>inflateInternal(inflater, R.layout.se_component_oglink_vertical_image, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static SeComponentOglinkVerticalImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentOglinkVerticalImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the view must come from
        // se_component_oglink_vertical_image.
        return (SeComponentOglinkVerticalImageBinding)bind(bindingComponent, view, R.layout.se_component_oglink_vertical_image);
    }
}
