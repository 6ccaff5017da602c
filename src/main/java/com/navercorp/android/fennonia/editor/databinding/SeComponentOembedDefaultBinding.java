/*
 * Declares the view fields and the view-model slot for the oembed default layout, along with
 * static ways to create the binding. The inflate and bind overloads without a component pass the
 * default binding component to the overloads that take one. Those overloads inflate or attach
 * layout se_component_oembed_default. The subclass's setViewModel stores the model and schedules a
 * rebind.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentOembedDefaultBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final SETextView errorText;
    @NonNull
    public final SELoadingContainerView loading;
    @NonNull
    public final SEClickDisableWebView oembedContent;
    /**
     * Set through the subclass's setViewModel. getViewModel only reads it, so it returns null
     * until a model is set.
     */
    @Bindable
    public SEEditorOEmbedViewModel mViewModel;

    /**
     * The local field count tells the base class how many observable values the subclass tracks.
     * The four views are passed in already resolved.
     */
    public SeComponentOembedDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container, SETextView errorText, SELoadingContainerView loading,
        SEClickDisableWebView oembedContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.errorText = errorText;
        this.loading = loading;
        this.oembedContent = oembedContent;
    }

    public abstract void setViewModel(@Nullable SEEditorOEmbedViewModel viewModel);

    @Nullable
    public SEEditorOEmbedViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentOembedDefaultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentOembedDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SeComponentOembedDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeComponentOembedDefaultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeComponentOembedDefaultBinding>inflateInternal(inflater, R.layout.se_component_oembed_default, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeComponentOembedDefaultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root view has no parent and
        // the caller must add it.
        return ViewDataBinding.<SeComponentOembedDefaultBinding>inflateInternal(inflater, R.layout.se_component_oembed_default, null, false, component);
    }

    @Deprecated
    public static SeComponentOembedDefaultBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from this layout instead of inflating a new one.
        return (SeComponentOembedDefaultBinding)bind(component, view, R.layout.se_component_oembed_default);
    }
}
