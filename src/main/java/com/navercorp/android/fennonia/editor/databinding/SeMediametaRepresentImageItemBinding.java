/*
 * Abstract binding for the representative-image item layout. It exposes two image views and two
 * bindable flags: whether the item is selected, and whether it is the only item. A concrete
 * subclass supplies the setters, and each setter both stores the flag and schedules a rebind. The
 * static inflate and bind overloads all resolve to the se_mediameta_represent_image_item layout,
 * and they use DataBindingUtil's default component when the caller gives none.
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

public abstract class SeMediametaRepresentImageItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivMediametaRepresentImageFullscreen;
    /**
     * Only the subclass setter writes this field, and it also schedules a rebind. getIsSelected
     * returns the value as stored.
     */
    @Bindable
    public boolean mIsSelected;
    @Bindable
    public boolean mIsSingleItem;

    public SeMediametaRepresentImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   ImageView ivImage, ImageView ivMediametaRepresentImageFullscreen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.ivMediametaRepresentImageFullscreen = ivMediametaRepresentImageFullscreen;
    }

    /**
     * Implementations must store the value and mark the binding dirty, or the views keep their old
     * state.
     */
    public abstract void setIsSelected(boolean isSelected);

    public boolean getIsSelected() {
        return this.mIsSelected;
    }

    /**
     * Has the same contract as setIsSelected, but for the single-item flag.
     */
    public abstract void setIsSingleItem(boolean isSingleItem);

    public boolean getIsSingleItem() {
        return this.mIsSingleItem;
    }

    /**
     * Inflates the layout and builds the binding through the given component; if attachToRoot is
     * true the new view is added to root.
     */
    @Deprecated
    @NonNull
    public static SeMediametaRepresentImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_mediameta_represent_image_item, root, attachToRoot, component);
    }

    @NonNull
    public static SeMediametaRepresentImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeMediametaRepresentImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and attachToRoot false, so the returned view has no parent and no
        // layout params from a container.
        return ViewDataBinding.<SeMediametaRepresentImageItemBinding>inflateInternal(inflater, R.layout.se_mediameta_represent_image_item, null, false, component);
    }

    @NonNull
    public static SeMediametaRepresentImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeMediametaRepresentImageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view that is already inflated; the cast holds only if the view came from
        // se_mediameta_represent_image_item.
        return (SeMediametaRepresentImageItemBinding)bind(component, view, R.layout.se_mediameta_represent_image_item);
    }

    public static SeMediametaRepresentImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
