/*
 * Declares the typed view holder for the light-theme text link card layout: title, domain,
 * description and layer toolbar views fixed at construction, a bindable SEEditorOGLinkViewModel,
 * and static factories. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.se_ct_component_oglink_text_light_theme. The bind overloads wrap a view already
 * inflated from that layout, and the short forms supply DataBindingUtil.getDefaultComponent().
 * Binding itself is left to a subclass through the abstract setViewModel.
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

public abstract class SeCtComponentOglinkTextLightThemeBinding extends ViewDataBinding {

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
     * Views arrive already mapped from the layout by the subclass. _localFieldCount tells the base
     * class how many observed fields the subclass uses.
     */
    public SeCtComponentOglinkTextLightThemeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, TextView domain, FrameLayout flLayerToolbar, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.domain = domain;
        this.flLayerToolbar = flLayerToolbar;
        this.title = title;
    }

    /**
     * Implementations store the model in mViewModel and schedule a rebind; a null model is
     * allowed.
     */
    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentOglinkTextLightThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentOglinkTextLightThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload that inflates with a null parent and attachToRoot false, so
        // the result is not attached to any view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeCtComponentOglinkTextLightThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SeCtComponentOglinkTextLightThemeBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oglink_text_light_theme, null, false, component);
    }

    @NonNull
    @Deprecated
    public static SeCtComponentOglinkTextLightThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SeCtComponentOglinkTextLightThemeBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oglink_text_light_theme, root, attachToRoot, component);
    }

    /**
     * Wraps a view that already holds this layout instead of inflating a new one, using the
     * default component.
     */
    public static SeCtComponentOglinkTextLightThemeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentOglinkTextLightThemeBinding bind(@NonNull View view, @Nullable Object component) {
        return (SeCtComponentOglinkTextLightThemeBinding)
                bind(component, view, R.layout.se_ct_component_oglink_text_light_theme);
    }
}
