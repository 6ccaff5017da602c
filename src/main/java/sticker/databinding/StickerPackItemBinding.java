/*
 * Abstract data-binding class for the sticker_pack_item layout, holding the pack icon drawee view
 * and the play icon image view. It declares four bindable variables (an animated flag, a selected
 * flag, a sticker pack and a listener), with abstract setters for a concrete subclass. The boolean
 * getters use the is prefix and the others use get; each returns its stored field. The static
 * inflate and bind factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.sticker_pack_item, using the default component when none is passed.
 */
package sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener2.StickerPackListener;
import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.network.model.StickerPack;

public abstract class StickerPackItemBinding extends ViewDataBinding {

    /**
     * The subclass passes in both views it found while mapping the layout; they are final and set
     * only here.
     */
    public StickerPackItemBinding(Object bindingComponent, View root, int localFieldCount
        , SimpleDraweeView stickerPackIcon, ImageView stickerPlayIcon) {
        super(bindingComponent, root, localFieldCount);
        this.stickerPackIcon = stickerPackIcon;
        this.stickerPlayIcon = stickerPlayIcon;
    }

    @NonNull
    public final SimpleDraweeView stickerPackIcon;

    @NonNull
    public final ImageView stickerPlayIcon;
    /**
     * A primitive boolean, so it reads false until setAnimated is called.
     */
    @Bindable
    public boolean mAnimated;

    /**
     * Abstract so that the implementation can record the change and request a rebind.
     */
    public abstract void setAnimated(boolean animated);

    public boolean isAnimated() {
        return mAnimated;
    }
    /**
     * Also a primitive, false until setSelected runs.
     */
    @Bindable
    public boolean mSelected;

    public abstract void setSelected(boolean selected);

    public boolean isSelected() {
        return mSelected;
    }
    @Bindable
    public StickerPack mStickerPack;

    /**
     * Abstract like the other setters; getStickerPack returns null until this runs.
     */
    public abstract void setStickerPack(@Nullable StickerPack stickerPack);

    @Nullable
    public StickerPack getStickerPack() {
        return mStickerPack;
    }
    @Bindable
    public StickerPackListener mStickerPackListener;

    public abstract void setStickerPackListener(@Nullable StickerPackListener stickerPackListener);

    @Nullable
    public StickerPackListener getStickerPackListener() {
        return mStickerPackListener;
    }
    @NonNull
    public static StickerPackItemBinding inflate(@NonNull LayoutInflater inflater
                                                 ) {
        // Chains through the component overload with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StickerPackItemBinding inflate(@NonNull LayoutInflater inflater
                                                 , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StickerPackItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding mapper resolves sticker_pack_item to a
        // StickerPackItemBinding subclass.
        return ((StickerPackItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticker_pack_item, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static StickerPackItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object component) {
        return ((StickerPackItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sticker_pack_item, null, false, component));
    }

    public static StickerPackItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StickerPackItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated, for callers that reuse an existing item view.
        return (StickerPackItemBinding) ViewDataBinding.bind(component, view, R.layout.sticker_pack_item);
    }

}
