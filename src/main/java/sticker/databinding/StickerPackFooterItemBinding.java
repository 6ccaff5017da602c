/*
 * Abstract data-binding class for the sticker_pack_footer_item layout. It exposes no child views
 * and has one bindable StickerPackListener, whose setter is left to a concrete subclass. The
 * static inflate and bind factories all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.sticker_pack_footer_item, using the default binding component
 * when none is given.
 */
package sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener2.StickerPackListener;
import sticker.naver.com.nsticker.R;

public abstract class StickerPackFooterItemBinding extends ViewDataBinding {

    /**
     * Takes no view arguments because the layout has no child views that need fields; only the
     * root is bound.
     */
    public StickerPackFooterItemBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    @Bindable
    public StickerPackListener mStickerPackListener;

    /**
     * Abstract so that the implementation can record the change and request a rebind.
     */
    public abstract void setStickerPackListener(@Nullable StickerPackListener stickerPackListener);

    @Nullable
    public StickerPackListener getStickerPackListener() {
        // Returns null until a listener has been set.
        return mStickerPackListener;
    }

    @NonNull
    public static StickerPackFooterItemBinding inflate(@NonNull LayoutInflater inflater
                                                       ) {
        // Chains through the component overload with no parent and attachToRoot false, so the root
        // is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickerPackFooterItemBinding inflate(@NonNull LayoutInflater inflater
                                                       , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StickerPackFooterItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding mapper resolves this layout to a
        // StickerPackFooterItemBinding subclass.
        return ((StickerPackFooterItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticker_pack_footer_item, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static StickerPackFooterItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object component) {
        return ((StickerPackFooterItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticker_pack_footer_item, null, false, component));
    }

    public static StickerPackFooterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StickerPackFooterItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating a new one.
        return (StickerPackFooterItemBinding) ViewDataBinding.bind(component, view, R.layout.sticker_pack_footer_item);
    }

}
