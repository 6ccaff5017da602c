package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

import f.e0_2;
import f.g0_2;

/**
 * Base binding for the horizontal line layout; the implementing class supplies the line view and
 * handles setViewModel.
 */
public abstract class SeComponentHorizontalLineABinding extends ViewDataBinding {

    @e0_2 public final View seHorizontalLineImage;
    /**
     * Marked bindable so that setting it notifies listeners of BR.viewModel.
     */
    @Bindable public SEEditorHorizontalLineViewModel mViewModel;

    public SeComponentHorizontalLineABinding(Object _bindingComponent, View _root,
        int _localFieldCount, View seHorizontalLineImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seHorizontalLineImage = seHorizontalLineImage;
    }

    public abstract void setViewModel(@g0_2 SEEditorHorizontalLineViewModel viewModel);

    @g0_2
    public SEEditorHorizontalLineViewModel getViewModel() {
        return mViewModel;
    }

    @e0_2
    public static SeComponentHorizontalLineABinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeComponentHorizontalLineABinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    @Deprecated
    public static SeComponentHorizontalLineABinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        // The cast holds only if se_component_horizontal_line_a is bound to this class.
        return (SeComponentHorizontalLineABinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_horizontal_line_a, root, attachToRoot, component);
    }

    @e0_2
    @Deprecated
    public static SeComponentHorizontalLineABinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 Object component) {
        // No parent is given, so parent layout params are not applied; the caller adds the
        // returned root.
        return (SeComponentHorizontalLineABinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_horizontal_line_a, null, false, component);
    }

    public static SeComponentHorizontalLineABinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentHorizontalLineABinding bind(@e0_2 View view,
        @g0_2 Object component) {
        // View must be the root of an inflated se_component_horizontal_line_a layout.
        return (SeComponentHorizontalLineABinding) ViewDataBinding.bind(component, view, com.navercorp.android.fennonia.editor.R.layout.se_component_horizontal_line_a);
    }
}
