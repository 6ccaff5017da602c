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

import f.e0_2;
import f.g0_2;

/**
 * Base binding for the file component layout; the implementing class supplies the views and
 * handles setViewModel.
 */
public abstract class SeComponentFileBinding extends ViewDataBinding {
    @e0_2 public final ImageView fileIcon;
    @e0_2 public final FrameLayout placeholderContainer;
    @e0_2 public final ImageView status;
    @Bindable public SEEditorFileViewModel mViewModel;

    public SeComponentFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView fileIcon, FrameLayout placeholderContainer, ImageView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileIcon = fileIcon;
        this.placeholderContainer = placeholderContainer;
        this.status = status;
    }

    public abstract void setViewModel(@g0_2 SEEditorFileViewModel viewModel);

    @g0_2
    public SEEditorFileViewModel getViewModel() {
        return mViewModel;
    }

    @e0_2
    public static SeComponentFileBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeComponentFileBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    @Deprecated
    public static SeComponentFileBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        // The cast holds only if se_component_file is bound to this class.
        return (SeComponentFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_file,
            root, attachToRoot, component);
    }

    @e0_2
    @Deprecated
    public static SeComponentFileBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 Object component) {
        // No parent is given, so parent layout params are not applied and the caller must add the
        // root.
        return (SeComponentFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_file,
            null, false, component);
    }

    public static SeComponentFileBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentFileBinding bind(@e0_2 View view, @g0_2 Object component) {
        // View must be the root of an inflated se_component_file layout.
        return (SeComponentFileBinding) ViewDataBinding.bind(component, view, com.navercorp.android.fennonia.editor.R.layout.se_component_file);
    }
}
