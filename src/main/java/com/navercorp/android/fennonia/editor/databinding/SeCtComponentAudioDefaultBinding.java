/*
 * Declares the binding for the se_ct_component_audio_default layout. It exposes the audio
 * component's image, background, text and frame views as fields, next to a bindable
 * SEEditorAudioViewModel. setViewModel is left to the concrete binding, which marks the model
 * dirty and schedules a rebind; getViewModel just returns the stored field. The inflate and bind
 * overloads use the default component and call ViewDataBinding's inflateInternal or bind with this
 * layout's resource id.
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

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentAudioDefaultBinding extends ViewDataBinding {
    @NonNull
    public final ImageView audioPlayBg;

    @NonNull
    public final ImageView audioPlayIcon;

    @NonNull
    public final View bgBorder;

    @NonNull
    public final View bgSolid;

    @NonNull
    public final SETextView filename;

    @NonNull
    public final FrameLayout flLayerToolbar;

    @NonNull
    public final FrameLayout placeholderContainer;

    /**
     * Holds the last model given to setViewModel and is null until one is set. The field is
     * public, but assigning it directly runs no code, so no rebind follows.
     */
    @Bindable
    public SEEditorAudioViewModel mViewModel;

    /**
     * The concrete binding passes 2 for _localFieldCount, one slot for each model property it
     * observes.
     */
    public SeCtComponentAudioDefaultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView audioPlayBg, ImageView audioPlayIcon, View bgBorder,
            View bgSolid, SETextView filename, FrameLayout flLayerToolbar,
            FrameLayout placeholderContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioPlayBg = audioPlayBg;
        this.audioPlayIcon = audioPlayIcon;
        this.bgBorder = bgBorder;
        this.bgSolid = bgSolid;
        this.filename = filename;
        this.flLayerToolbar = flLayerToolbar;
        this.placeholderContainer = placeholderContainer;
    }

    /**
     * Implementations store the model and request a rebind; without that step the views would keep
     * showing the previous model's values.
     */
    public abstract void setViewModel(@Nullable SEEditorAudioViewModel viewModel);

    @Nullable
    public SEEditorAudioViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the result is added to root, so root must then be non-null.
     */
    @NonNull
    public static SeCtComponentAudioDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentAudioDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated from this layout, instead of inflating anew.
     */
    public static SeCtComponentAudioDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentAudioDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeCtComponentAudioDefaultBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_ct_component_audio_default, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeCtComponentAudioDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<SeCtComponentAudioDefaultBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_ct_component_audio_default, null, false, component);
    }

    @Deprecated
    public static SeCtComponentAudioDefaultBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (SeCtComponentAudioDefaultBinding)bind(component, view, com.navercorp.android.fennonia.editor.R.layout.se_ct_component_audio_default);
    }
}
