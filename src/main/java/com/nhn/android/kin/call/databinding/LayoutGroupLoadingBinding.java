/*
 * Holds the view references of the loading layout, which has no bound variables, and the static
 * ways to obtain one, either by inflating the layout or by binding a view that is already
 * inflated. The short overloads pass DataBindingUtil's default component to the deprecated
 * overloads, which name the layout id and delegate to ViewDataBinding.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutGroupLoadingBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView entryIvLoading;

    @NonNull
    public final LinearLayout fakeBottomNavi;

    @NonNull
    public final LinearLayout fakeMainLeftTopLayout;

    @NonNull
    public final AppCompatImageView loadingBackgroundImage;

    @NonNull
    public final AppCompatImageView loadingClose;

    @NonNull
    public final AppCompatImageView loadingImageProfile;

    @NonNull
    public final AppCompatTextView loadingUserLabel;

    @NonNull
    public final AppCompatTextView loadingViewname;

    /**
     * Stores the eight views that the subclass pulls from its bindings array; _localFieldCount is
     * the number of observed fields, which the subclass passes as 0.
     */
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

    /**
     * attachToRoot follows LayoutInflater: when it is true, the inflated layout is added to root.
     */
    @NonNull
    public static LayoutGroupLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no parent's layout params are applied to the root view.
     */
    @NonNull
    public static LayoutGroupLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static LayoutGroupLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGroupLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload of this class ends here or in the overload below, and both pass
        // the same layout id.
        return (LayoutGroupLoadingBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_group_loading, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutGroupLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutGroupLoadingBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.layout_group_loading, (ViewGroup) null, false, component);
    }

    @Deprecated
    public static LayoutGroupLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutGroupLoadingBinding) bind(component, view, AppResources.layout.layout_group_loading);
    }
}
