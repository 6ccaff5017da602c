/*
 * Declares the binding type for the webtoon image item layout (R.layout.se_webtoon_image). It
 * exposes the image, delete button, loading views and drag target, plus a view model variable. The
 * static inflate and bind methods create an instance or attach one to an existing view through the
 * base data binding helpers. The concrete subclass supplies setViewModel and the update logic.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.FrameLayout;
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

public abstract class SeWebtoonImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final FrameLayout draggingTarget;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout loadingContainer;
    @NonNull
    public final ImageView loadingIcon;
    @NonNull
    public final SETextView loadingText;
    /**
     * Set by the subclass's setViewModel and null until then; getViewModel returns it unchanged.
     */
    @Bindable
    public SEWebtoonViewModel mViewModel;
    /**
     * The argument order is fixed, and the subclass passes views in exactly this order. Swapping
     * two arguments of the same type would still compile but wire the wrong view to the field.
     */
    public SeWebtoonImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView deleteButton, FrameLayout draggingTarget, ImageView image, ConstraintLayout loadingContainer
        , ImageView loadingIcon, SETextView loadingText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.draggingTarget = draggingTarget;
        this.image = image;
        this.loadingContainer = loadingContainer;
        this.loadingIcon = loadingIcon;
        this.loadingText = loadingText;
    }
    public abstract void setViewModel(@Nullable SEWebtoonViewModel ViewModel);
    @Nullable
    public SEWebtoonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SeWebtoonImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeWebtoonImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With no parent, the root's layout params are not resolved against a container and the
        // view is not attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_webtoon_image, null, false, _bindingComponent);
    }
    @NonNull
    public static SeWebtoonImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; a parent with attachToRoot false applies its
        // layout params without attaching the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeWebtoonImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_webtoon_image, root, attachToRoot, _bindingComponent);
    }
    public static SeWebtoonImageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeWebtoonImageBinding bind(@NonNull android.view.View view, @Nullable Object _bindingComponent) {
        // Binds to a view already inflated from se_webtoon_image; the cast assumes the view came
        // from that layout.
        return (SeWebtoonImageBinding)bind(_bindingComponent, view, R.layout.se_webtoon_image);
    }
}
