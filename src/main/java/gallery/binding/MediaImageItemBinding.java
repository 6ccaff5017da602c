package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Layout se_gp_media_image_item: only a nested media-item binding, with a MediaItem and a
 * GalleryPickerViewModel rather than the GIF picker's view model.
 */
public abstract class MediaImageItemBinding extends ViewDataBinding {

    @NonNull2
    public final SeGpMediaItemBinding mediaItem;

    /**
     * Assign through setModel. A direct write is not marked dirty.
     */
    @Bindable
    public MediaItem Model;

    @Bindable
    public GalleryPickerViewModel viewModel;

    public MediaImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SeGpMediaItemBinding mediaItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaItem = mediaItem;
    }

    public abstract void setModel(@Nullable2 MediaItem Model);

    @Nullable2
    public MediaItem getModel() {
        return Model;
    }

    public abstract void setViewModel(@Nullable2 GalleryPickerViewModel viewModel);

    @Nullable2
    public GalleryPickerViewModel getViewModel() {
        return viewModel;
    }

    /**
     * This overload takes an explicit binding component. The non-deprecated ones pass
     * DataBindingUtil's default.
     */
    @NonNull2
    @Deprecated
    public static MediaImageItemBinding inflate(@NonNull2 LayoutInflater _inflater, @Nullable2 Object __bindingComponent) {
        // No parent and no attach, so the caller adds the returned root itself.
        return ViewDataBinding.<MediaImageItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_media_image_item, null, false, __bindingComponent);
    }

    @NonNull2
    @Deprecated
    public static MediaImageItemBinding inflate(@NonNull2 LayoutInflater _inflater, @Nullable2 ViewGroup _root, boolean attachToRoot, @Nullable2 Object __bindingComponent) {
        return ViewDataBinding.<MediaImageItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_media_image_item, _root, attachToRoot, __bindingComponent);
    }

    @NonNull2
    public static MediaImageItemBinding inflate(@NonNull2 LayoutInflater _inflater) {
        return inflate(_inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static MediaImageItemBinding inflate(@NonNull2 LayoutInflater _inflater, @Nullable2 ViewGroup _root, boolean attachToRoot) {
        return inflate(_inflater, _root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating.
     */
    @Deprecated
    public static MediaImageItemBinding bind(@NonNull2 View _root, @Nullable2 Object __bindingComponent) {
        return ViewDataBinding.<MediaImageItemBinding>bind(__bindingComponent, _root, Resources2.layout.se_gp_media_image_item);
    }

    public static MediaImageItemBinding bind(@NonNull2 View _root) {
        return bind(_root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
