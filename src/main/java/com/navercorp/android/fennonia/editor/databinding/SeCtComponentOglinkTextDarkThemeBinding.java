/*
 * Declares the typed view holder for the dark-theme text link card layout: four view fields fixed
 * at construction, a bindable SEEditorOGLinkViewModel, and static factories. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with
 * R.layout.se_ct_component_oglink_text_dark_theme, and bind wraps a view already inflated from
 * that layout. The shorter overloads fill in DataBindingUtil.getDefaultComponent(). A concrete
 * subclass implements setViewModel and performs the actual binding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentOglinkTextDarkThemeBinding extends ViewDataBinding {

    @Bindable
    public SEEditorOGLinkViewModel mViewModel;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView domain;

    @NonNull
    public final FrameLayout flLayerToolbar;

    @NonNull
    public final TextView title;

    /**
     * The subclass passes views already mapped from the layout. _localFieldCount is how many
     * observable fields that subclass tracks.
     */
    public SeCtComponentOglinkTextDarkThemeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, TextView domain, FrameLayout flLayerToolbar, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.domain = domain;
        this.flLayerToolbar = flLayerToolbar;
        this.title = title;
    }

    /**
     * Implementations store the model in mViewModel and schedule a rebind. Null is allowed.
     */
    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentOglinkTextDarkThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentOglinkTextDarkThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and attachToRoot
        // false, so the new root is attached nowhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeCtComponentOglinkTextDarkThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SeCtComponentOglinkTextDarkThemeBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oglink_text_dark_theme, null, false, component);
    }

    @NonNull
    @Deprecated
    public static SeCtComponentOglinkTextDarkThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SeCtComponentOglinkTextDarkThemeBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oglink_text_dark_theme, root, attachToRoot, component);
    }

    /**
     * Wraps an existing view from this layout instead of inflating a new one, using the default
     * component.
     */
    public static SeCtComponentOglinkTextDarkThemeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentOglinkTextDarkThemeBinding bind(@NonNull View view, @Nullable Object component) {
        return (SeCtComponentOglinkTextDarkThemeBinding)
                bind(component, view, R.layout.se_ct_component_oglink_text_dark_theme);
    }
}
