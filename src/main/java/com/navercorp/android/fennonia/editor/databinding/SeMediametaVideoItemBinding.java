/*
 * Abstract binding for the video item layout. It exposes the thumbnail image, outer container,
 * thumbnail container, index and name text views and a plain view, plus one nullable Boolean
 * selection variable. A concrete subclass implements setIsSelected so that a change restyles those
 * views on the next rebind. The static inflate and bind overloads resolve to
 * se_mediameta_video_item, and they use DataBindingUtil's default component when none is given.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeMediametaVideoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivMediametaVideoItemThumbnail;
    @NonNull
    public final ConstraintLayout seMediametaVideoItemContainer;
    @NonNull
    public final ConstraintLayout thumbnailContainer;
    @NonNull
    public final SETextView tvMediametaVideoItemIndex;
    @NonNull
    public final SETextView tvMediametaVideoItemName;
    @NonNull
    public final View view;
    /**
     * Boxed, so it can be null; the implementation in this document unboxes it with safeUnbox,
     * which reads null as false.
     */
    @Bindable
    public Boolean mIsSelected;

    /**
     * Receives views that have already been located, and stores them in the order given; each is
     * non-null per its annotation.
     */
    public SeMediametaVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView ivMediametaVideoItemThumbnail,
                                          ConstraintLayout seMediametaVideoItemContainer,
                                          ConstraintLayout thumbnailContainer,
                                          SETextView tvMediametaVideoItemIndex,
                                          SETextView tvMediametaVideoItemName,
                                          View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMediametaVideoItemThumbnail = ivMediametaVideoItemThumbnail;
        this.seMediametaVideoItemContainer = seMediametaVideoItemContainer;
        this.thumbnailContainer = thumbnailContainer;
        this.tvMediametaVideoItemIndex = tvMediametaVideoItemIndex;
        this.tvMediametaVideoItemName = tvMediametaVideoItemName;
        this.view = view;
    }

    /**
     * Accepts null; the implementation then shows the unselected styling.
     */
    public abstract void setIsSelected(@Nullable Boolean isSelected);

    @Nullable
    public Boolean getIsSelected() {
        return this.mIsSelected;
    }

    @Deprecated
    @NonNull
    public static SeMediametaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout through the given component, and attaches the view to root only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_mediameta_video_item, root, attachToRoot, component);
    }

    @NonNull
    public static SeMediametaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeMediametaVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is created without a parent, and no container layout params are applied.
        return ViewDataBinding.<SeMediametaVideoItemBinding>inflateInternal(inflater, R.layout.se_mediameta_video_item, null, false, component);
    }

    @NonNull
    public static SeMediametaVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeMediametaVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from se_mediameta_video_item.
        return (SeMediametaVideoItemBinding)bind(component, view, R.layout.se_mediameta_video_item);
    }

    public static SeMediametaVideoItemBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
