/*
 * Declares the typed binding for the se_gp_media_image_item layout. It holds the included
 * SeGpMediaItemBinding and the bindable MediaItem and GalleryPickerViewModel variables, and
 * exposes no other views. The setters are abstract, so storing a value and scheduling its rebind
 * is left to the implementing subclass, while the getters only read the public fields. The static
 * inflate and bind factories create or attach the binding through ViewDataBinding for that layout.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MediaImageItemBinding extends ViewDataBinding {

    @NonNull
    public final SeGpMediaItemBinding mediaItem;

    /**
     * Public and bindable; assigning it directly calls no setter, so nothing marks the binding
     * dirty.
     */
    @Bindable
    public MediaItem Model;

    @Bindable
    public GalleryPickerViewModel viewModel;

    /**
     * The included binding comes from the slot array mapped by the subclass.
     */
    public MediaImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SeGpMediaItemBinding mediaItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaItem = mediaItem;
    }

    public abstract void setModel(@Nullable MediaItem Model);

    @Nullable
    public MediaItem getModel() {
        return Model;
    }

    public abstract void setViewModel(@Nullable GalleryPickerViewModel viewModel);

    @Nullable
    public GalleryPickerViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The deprecated overloads take an explicit binding component; the others pass
     * DataBindingUtil's default.
     */
    @NonNull
    @Deprecated
    public static MediaImageItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable Object __bindingComponent) {
        return ViewDataBinding.<MediaImageItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_media_image_item, null, false, __bindingComponent);
    }

    @NonNull
    @Deprecated
    public static MediaImageItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot, @Nullable Object __bindingComponent) {
        return ViewDataBinding.<MediaImageItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_media_image_item, _root, attachToRoot, __bindingComponent);
    }

    @NonNull
    public static MediaImageItemBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflate(_inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MediaImageItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot) {
        return inflate(_inflater, _root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast requires a view inflated from se_gp_media_image_item.
     */
    @Deprecated
    public static MediaImageItemBinding bind(@NonNull View _root, @Nullable Object __bindingComponent) {
        return (MediaImageItemBinding) ViewDataBinding.bind(__bindingComponent, _root, Resources2.layout.se_gp_media_image_item);
    }

    public static MediaImageItemBinding bind(@NonNull View _root) {
        return bind(_root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
