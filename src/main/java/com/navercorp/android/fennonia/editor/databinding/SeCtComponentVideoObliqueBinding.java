/*
 * Abstract binding for the se_ct_component_video_oblique layout. It holds typed references to the
 * caption edit box, the toolbar layer, the image container, two image views and a placeholder,
 * plus the bindable view model. The static inflate and bind methods fill in the default binding
 * component when none is given. They hand off to ViewDataBinding, which builds the concrete
 * subclass that implements setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel;

public abstract class SeCtComponentVideoObliqueBinding extends ViewDataBinding {

    @NonNull
    public final BackgroundEditText caption;
    @NonNull
    public final FrameLayout flLayerToolbar;
    @NonNull
    public final ConstraintLayout imageContainer;
    @NonNull
    public final ImageView ivBtnPlay;
    @NonNull
    public final ImageView ivVideoThumbnail;
    @NonNull
    public final FrameLayout placeholderContainer;
    /**
     * Read through getViewModel(), which returns null until setViewModel has been called with a
     * model.
     */
    @Bindable
    public SEEditorVideoViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observed fields the subclass registers. The
     * view arguments are stored as they are given.
     */
    public SeCtComponentVideoObliqueBinding(Object _bindingComponent, View _root, int _localFieldCount, BackgroundEditText caption, FrameLayout flLayerToolbar, ConstraintLayout imageContainer, ImageView ivBtnPlay, ImageView ivVideoThumbnail, FrameLayout placeholderContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.flLayerToolbar = flLayerToolbar;
        this.imageContainer = imageContainer;
        this.ivBtnPlay = ivBtnPlay;
        this.ivVideoThumbnail = ivVideoThumbnail;
        this.placeholderContainer = placeholderContainer;
    }

    @Nullable
    public SEEditorVideoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass stores the model, marks its bindings dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable SEEditorVideoViewModel ViewModel);

    @NonNull
    public static SeCtComponentVideoObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeCtComponentVideoObliqueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeCtComponentVideoObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent, so layout params from a parent are not applied.
        return (SeCtComponentVideoObliqueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_video_oblique, null, false, _bindingComponent);
    }
    @Deprecated
    @NonNull
    public static SeCtComponentVideoObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (SeCtComponentVideoObliqueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_video_oblique, root, attachToRoot, _bindingComponent);
    }
    /**
     * Binds a view already inflated from se_ct_component_video_oblique, using the default binding
     * component.
     */
    public static SeCtComponentVideoObliqueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeCtComponentVideoObliqueBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (SeCtComponentVideoObliqueBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.se_ct_component_video_oblique);
    }
}
