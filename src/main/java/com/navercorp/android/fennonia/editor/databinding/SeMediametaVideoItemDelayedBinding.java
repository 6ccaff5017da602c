/*
 * Abstract binding for the delayed video item layout, which exposes one image view and a nullable
 * Boolean selection variable. A concrete subclass implements setIsSelected. The static inflate and
 * bind overloads resolve to se_mediameta_video_item_delayed, and they use DataBindingUtil's
 * default component when none is passed.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeMediametaVideoItemDelayedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;
    /**
     * Boxed, so null is a possible value; the subclass setter is expected to write it.
     */
    @Bindable
    public Boolean mIsSelected;

    /**
     * Receives the already-located image view and keeps it as ivImage.
     */
    public SeMediametaVideoItemDelayedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
    }

    /**
     * Declared to accept null.
     */
    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return this.mIsSelected;
    }

    @Deprecated
    @NonNull
    public static SeMediametaVideoItemDelayedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates through the given component, and attaches to root only when attachToRoot is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_mediameta_video_item_delayed, root, attachToRoot, component);
    }

    @NonNull
    public static SeMediametaVideoItemDelayedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeMediametaVideoItemDelayedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and attachToRoot false, so the returned view is detached.
        return ViewDataBinding.<SeMediametaVideoItemDelayedBinding>inflateInternal(inflater, R.layout.se_mediameta_video_item_delayed, null, false, component);
    }

    @NonNull
    public static SeMediametaVideoItemDelayedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeMediametaVideoItemDelayedBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from se_mediameta_video_item_delayed.
        return (SeMediametaVideoItemDelayedBinding)bind(component, view, R.layout.se_mediameta_video_item_delayed);
    }

    public static SeMediametaVideoItemDelayedBinding bind(@NonNull View view) {
        // Same as the two-argument bind, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
