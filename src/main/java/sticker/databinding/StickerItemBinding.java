/*
 * Abstract data-binding class for the sticker_item layout: it holds the sticker image view and
 * three bindable variables (a drawee controller, a sticker and a selection listener). Their
 * setters are abstract, so a concrete subclass decides how a change marks dirty state and triggers
 * a rebind. Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.sticker_item, using the default binding component unless one
 * is passed in. The getters only return the stored fields, so they give null until the matching
 * setter has run.
 */
package sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener2.StickerSelectListener;
import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.network.model.Sticker;

public abstract class StickerItemBinding extends ViewDataBinding {

    /**
     * The subclass passes in the image view it found while mapping the inflated layout, so
     * stickerImage is set once here and never reassigned.
     */
    public StickerItemBinding(Object bindingComponent, View root, int localFieldCount
        , SimpleDraweeView stickerImage) {
        super(bindingComponent, root, localFieldCount);
        this.stickerImage = stickerImage;
    }

    @Bindable
    public DraweeController mDraweeController;

    @Bindable
    public Sticker mSticker;

    @Bindable
    public StickerSelectListener mStickerItemListener;

    @NonNull
    public final SimpleDraweeView stickerImage;

    /**
     * Left abstract so that the implementation can record which variable changed before it asks
     * for a rebind.
     */
    public abstract void setDraweeController(@Nullable DraweeController draweeController);

    @Nullable
    public DraweeController getDraweeController() {
        return mDraweeController;
    }

    public abstract void setSticker(@Nullable Sticker sticker);

    @Nullable
    public Sticker getSticker() {
        return mSticker;
    }

    public abstract void setStickerItemListener(@Nullable StickerSelectListener stickerItemListener);

    @Nullable
    public StickerSelectListener getStickerItemListener() {
        return mStickerItemListener;
    }

    @NonNull
    public static StickerItemBinding inflate(@NonNull LayoutInflater inflater
                                             ) {
        // Chains through the component overload with no parent and attachToRoot false, so the
        // returned root is not added to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickerItemBinding inflate(@NonNull LayoutInflater inflater
                                             , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StickerItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding mapper resolves sticker_item to a
        // StickerItemBinding subclass; any other mapping would throw ClassCastException here.
        return ((StickerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticker_item, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static StickerItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object component) {
        return ((StickerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticker_item, null, false, component));
    }

    public static StickerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StickerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated instead of inflating a new one, for callers that
        // own the view, such as a recycled item.
        return (StickerItemBinding) ViewDataBinding.bind(component, view, R.layout.sticker_item);
    }

}
