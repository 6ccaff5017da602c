/*
 * Declares the views of the se_component_file layout that are found by id (the file icon, the
 * status image and the placeholder container) together with the SEEditorFileViewModel variable;
 * SeComponentFileBindingImpl supplies setViewModel and the binding logic. The static inflate and
 * bind methods build or attach that binding through ViewDataBinding, using DataBindingUtil's
 * default component when none is given.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentFileBinding extends ViewDataBinding {
    @NonNull public final ImageView fileIcon;
    @NonNull public final FrameLayout placeholderContainer;
    @NonNull public final ImageView status;
    /**
     * Set by the subclass's setViewModel and null until then.
     */
    @Bindable public SEEditorFileViewModel mViewModel;

    public SeComponentFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView fileIcon, FrameLayout placeholderContainer, ImageView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileIcon = fileIcon;
        this.placeholderContainer = placeholderContainer;
        this.status = status;
    }

    public abstract void setViewModel(@Nullable SEEditorFileViewModel viewModel);

    @Nullable
    public SEEditorFileViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeComponentFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SeComponentFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_file,
            root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SeComponentFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (SeComponentFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_file,
            null, false, component);
    }

    public static SeComponentFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentFileBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from se_component_file instead of inflating a new one.
        return (SeComponentFileBinding) ViewDataBinding.bind(component, view, com.navercorp.android.fennonia.editor.R.layout.se_component_file);
    }
}
