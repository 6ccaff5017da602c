package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

/**
 * Binding for se_mediameta_video_item_delayed. It has a single image view and a nullable Boolean,
 * isSelected.
 */
public abstract class SeMediametaVideoItemDelayedBinding extends ViewDataBinding {
    @e0_2
    public final ImageView ivImage;
    /**
     * Boxed, so null is a possible value, distinct from false.
     */
    @Bindable
    public Boolean mIsSelected;

    public SeMediametaVideoItemDelayedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
    }

    /**
     * Abstract so the subclass can mark its state dirty and schedule a rebind. Writing mIsSelected
     * directly would not update the view.
     */
    public abstract void setIsSelected(@g0_2 Boolean isSelected);

    @g0_2
    public Boolean getIsSelected() {
        return this.mIsSelected;
    }

    /**
     * component is passed straight to inflateInternal. The three-argument overload uses
     * DataBindingUtil's default component.
     */
    @Deprecated
    @e0_2
    public static SeMediametaVideoItemDelayedBinding inflate(@e0_2 LayoutInflater inflater,
            @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_mediameta_video_item_delayed, root, attachToRoot, component);
    }

    @e0_2
    public static SeMediametaVideoItemDelayedBinding inflate(@e0_2 LayoutInflater inflater,
            @g0_2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @e0_2
    public static SeMediametaVideoItemDelayedBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 Object component) {
        return ViewDataBinding.<SeMediametaVideoItemDelayedBinding>inflateInternal(inflater, R.layout.se_mediameta_video_item_delayed, null, false, component);
    }

    @e0_2
    public static SeMediametaVideoItemDelayedBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view is expected to be the root of se_mediameta_video_item_delayed.
     */
    @Deprecated
    public static SeMediametaVideoItemDelayedBinding bind(@e0_2 View view, @g0_2 Object component) {
        return (SeMediametaVideoItemDelayedBinding)bind(component, view, R.layout.se_mediameta_video_item_delayed);
    }

    public static SeMediametaVideoItemDelayedBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
