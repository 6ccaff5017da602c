/*
 * Base binding for the se_gp_media_video_item layout: it holds an included se_gp_media_item
 * binding, a thumbnail and a play icon, plus a bindable MediaItem and GalleryPickerViewModel.
 * Subclasses implement the two setters to store a value and rebind. The static inflate and bind
 * methods create or attach a binding for the layout, with the default binding component unless one
 * is passed.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpMediaVideoItemBinding extends ViewDataBinding {

    @NonNull
    public final SeGpMediaItemBinding includedItem;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final ImageView playIconView;
    @Bindable
    public MediaItem mediaItem;
    @Bindable
    public GalleryPickerViewModel viewModel;

    /**
     * The included binding and both image views come in already resolved; the base class only
     * keeps the references.
     */
    public SeGpMediaVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SeGpMediaItemBinding includedItem
        , ImageView thumbnailView
        , ImageView playIconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedItem = includedItem;
        this.thumbnailView = thumbnailView;
        this.playIconView = playIconView;
    }

    /**
     * Implementations are expected to store the item and schedule a rebind; a null item is
     * allowed.
     */
    public abstract void setMediaItem(@Nullable MediaItem mediaItem);

    @Nullable
    public MediaItem getMediaItem() {
        return mediaItem;
    }
    /**
     * Implementations are expected to store the view model and schedule a rebind; a null view
     * model is allowed.
     */
    public abstract void setViewModel(@Nullable GalleryPickerViewModel viewModel);

    @Nullable
    public GalleryPickerViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SeGpMediaVideoItemBinding) ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_media_video_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is passed, so the caller attaches the returned root view.
        return (SeGpMediaVideoItemBinding) ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_media_video_item, null, false, bindingComponent);
    }
    public static SeGpMediaVideoItemBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeGpMediaVideoItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds the view against se_gp_media_video_item; a view inflated from another layout
        // cannot be cast to this type.
        return (SeGpMediaVideoItemBinding)bind(bindingComponent, view, com.navercorp.fennonia.gallerypicker.ui.Resources2.layout.se_gp_media_video_item);
    }
}
