package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Typed view holder for layout_group_loading. It has no variables, only the eight views with ids.
 */
public abstract class LayoutGroupLoadingBinding extends ViewDataBinding {

    @NonNull2
    public final AppCompatImageView entryIvLoading;

    @NonNull2
    public final LinearLayout fakeBottomNavi;

    @NonNull2
    public final LinearLayout fakeMainLeftTopLayout;

    @NonNull2
    public final AppCompatImageView loadingBackgroundImage;

    @NonNull2
    public final AppCompatImageView loadingClose;

    @NonNull2
    public final AppCompatImageView loadingImageProfile;

    @NonNull2
    public final AppCompatTextView loadingUserLabel;

    @NonNull2
    public final AppCompatTextView loadingViewname;

    public LayoutGroupLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView entryIvLoading, LinearLayout fakeBottomNavi, LinearLayout fakeMainLeftTopLayout,
        AppCompatImageView loadingBackgroundImage, AppCompatImageView loadingClose,
        AppCompatImageView loadingImageProfile, AppCompatTextView loadingUserLabel,
        AppCompatTextView loadingViewname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.entryIvLoading = entryIvLoading;
        this.fakeBottomNavi = fakeBottomNavi;
        this.fakeMainLeftTopLayout = fakeMainLeftTopLayout;
        this.loadingBackgroundImage = loadingBackgroundImage;
        this.loadingClose = loadingClose;
        this.loadingImageProfile = loadingImageProfile;
        this.loadingUserLabel = loadingUserLabel;
        this.loadingViewname = loadingViewname;
    }

    @NonNull2
    public static LayoutGroupLoadingBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
        boolean attachToRoot) {
        // Forwards to the component overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static LayoutGroupLoadingBinding inflate(@NonNull2 LayoutInflater inflater) {
        // Inflates with no parent and without attaching to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view of this layout that is already inflated, instead of inflating a new one.
     */
    public static LayoutGroupLoadingBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static LayoutGroupLoadingBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
        boolean attachToRoot, @Nullable2 Object component) {
        return (LayoutGroupLoadingBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_group_loading, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull2
    public static LayoutGroupLoadingBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object component) {
        return (LayoutGroupLoadingBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_group_loading, (ViewGroup) null, false, component);
    }

    @Deprecated
    public static LayoutGroupLoadingBinding bind(@NonNull2 View view, @Nullable2 Object component) {
        return (LayoutGroupLoadingBinding) bind(component, view, AppResources.layout.layout_group_loading);
    }
}
