/*
 * Declares the binding type for the se_component_oglink_moment layout, holding the bindable
 * SEEditorOGLinkViewModel and the oglinkContents LinearLayout, with setViewModel left to a
 * subclass. Every inflate and bind factory passes that layout id to
 * ViewDataBinding.inflateInternal or bind and casts the result to this type. The forms without a
 * component use DataBindingUtil's default component.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentOglinkMomentBinding extends androidx.databinding.ViewDataBinding {

    // variables
    @androidx.databinding.Bindable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.LinearLayout oglinkContents;

    /**
     * A subclass passes the LinearLayout found in the layout; the local field count sets how many
     * observed fields the base tracks.
     */
    public SeComponentOglinkMomentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout oglinkContents
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oglinkContents = oglinkContents;
    }
    // getter/setters
    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel viewModel);
    @Nullable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }
    // methods
    @NonNull
    public static SeComponentOglinkMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeComponentOglinkMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the layout maps to this binding type; with attachToRoot false,
        // root supplies only layout parameters.
        return (SeComponentOglinkMomentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_moment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeComponentOglinkMomentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeComponentOglinkMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated view is returned unattached.
        return (SeComponentOglinkMomentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_moment, null, false, bindingComponent);
    }
    public static SeComponentOglinkMomentBinding bind(@NonNull View view) {
        // Uses the default binding component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeComponentOglinkMomentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view, which must come from se_component_oglink_moment for the
        // cast to hold.
        return (SeComponentOglinkMomentBinding)bind(bindingComponent, view, R.layout.se_component_oglink_moment);
    }
}
