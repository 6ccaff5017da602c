/*
 * Declares the sticker component binding: it exposes the sticker ImageView and the bindable
 * view-model field. Static inflate and bind factories tie instances to the se_component_sticker
 * layout, and the overloads without a component fall back to DataBindingUtil's default component.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentStickerBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView seStickerImage;
    // variables
    @androidx.databinding.Bindable
    public SEEditorStickerViewModel mViewModel;

    /**
     * _localFieldCount sizes the observable slots in ViewDataBinding, and the sticker
     * implementation passes 2.
     */
    public SeComponentStickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView seStickerImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seStickerImage = seStickerImage;
    }
    //getters and abstract setters
    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel ViewModel);
    @Nullable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel getViewModel() {
        // Returns whatever setViewModel stored last, which may be null.
        return mViewModel;
    }
    //static binding code
    @NonNull
    public static SeComponentStickerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeComponentStickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller must add it to a
        // container.
        return (SeComponentStickerBinding)androidx.databinding.ViewDataBinding.<SeComponentStickerBinding>inflateInternal(inflater, R.layout.se_component_sticker, null, false, bindingComponent);
    }
    @NonNull
    public static SeComponentStickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeComponentStickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a root and attachToRoot true, the inflated layout is added to that root as well.
        return (SeComponentStickerBinding)androidx.databinding.ViewDataBinding.<SeComponentStickerBinding>inflateInternal(inflater, R.layout.se_component_sticker, root, attachToRoot, bindingComponent);
    }
    public static SeComponentStickerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeComponentStickerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the result of binding an already inflated view as the sticker layout.
        return (SeComponentStickerBinding)bind(bindingComponent, view, R.layout.se_component_sticker);
    }
}
