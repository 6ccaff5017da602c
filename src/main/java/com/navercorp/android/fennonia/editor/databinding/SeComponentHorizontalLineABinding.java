/*
 * Declares the single line view of the se_component_horizontal_line_a layout and its
 * SEEditorHorizontalLineViewModel variable, and leaves setViewModel and the binding work to a
 * subclass. The static inflate and bind methods build or attach that binding through
 * ViewDataBinding, using DataBindingUtil's default component when none is passed.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentHorizontalLineABinding extends ViewDataBinding {

    @NonNull public final View seHorizontalLineImage;
    /**
     * Null until the subclass's setViewModel stores a value; getViewModel returns it as it is.
     */
    @Bindable public SEEditorHorizontalLineViewModel mViewModel;

    public SeComponentHorizontalLineABinding(Object _bindingComponent, View _root,
        int _localFieldCount, View seHorizontalLineImage) {
        // _localFieldCount sizes the base class's slots for the fields the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.seHorizontalLineImage = seHorizontalLineImage;
    }

    public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

    @Nullable
    public SEEditorHorizontalLineViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentHorizontalLineABinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentHorizontalLineABinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeComponentHorizontalLineABinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return (SeComponentHorizontalLineABinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_horizontal_line_a, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SeComponentHorizontalLineABinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (SeComponentHorizontalLineABinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_horizontal_line_a, null, false, component);
    }

    public static SeComponentHorizontalLineABinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentHorizontalLineABinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps an already inflated view of this layout rather than inflating a new one.
        return (SeComponentHorizontalLineABinding) ViewDataBinding.bind(component, view, com.navercorp.android.fennonia.editor.R.layout.se_component_horizontal_line_a);
    }
}
