/*
 * Declares the binding type for the add-image item layout (R.layout.se_webtoon_add_image). It
 * exposes that layout's four views and a view model variable. The static inflate and bind methods
 * create an instance or attach one to an existing view, and the concrete subclass performs the
 * actual view updates.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SeWebtoonAddImageBinding extends ViewDataBinding {
    @NonNull
    public final SETextView addDescription;
    @NonNull
    public final ImageView addIcon;
    @NonNull
    public final SETextView addTitle;
    @NonNull
    public final ConstraintLayout container;
    /**
     * Written only through the subclass's setViewModel; getViewModel returns it as is, which is
     * null until a view model is set.
     */
    @Bindable
    public SEWebtoonViewModel mViewModel;
    /**
     * _localFieldCount tells the base class how many observable values the subclass tracks.
     */
    public SeWebtoonAddImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SETextView addDescription, ImageView addIcon, SETextView addTitle, ConstraintLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addDescription = addDescription;
        this.addIcon = addIcon;
        this.addTitle = addTitle;
        this.container = container;
    }
    public abstract void setViewModel(@Nullable SEWebtoonViewModel ViewModel);
    @Nullable
    public SEWebtoonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SeWebtoonAddImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeWebtoonAddImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With no parent, the root's layout params are not resolved against a container and the
        // view is not attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_webtoon_add_image, null, false, _bindingComponent);
    }
    @NonNull
    public static SeWebtoonAddImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // A parent with attachToRoot false lets the parent's layout params apply while leaving
        // attaching to the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeWebtoonAddImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_webtoon_add_image, root, attachToRoot, _bindingComponent);
    }
    public static SeWebtoonAddImageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeWebtoonAddImageBinding bind(@NonNull android.view.View view, @Nullable Object _bindingComponent) {
        // Binds to a view already inflated from se_webtoon_add_image; the cast assumes the view
        // came from that layout.
        return (SeWebtoonAddImageBinding)bind(_bindingComponent, view, R.layout.se_webtoon_add_image);
    }
}
