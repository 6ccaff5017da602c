/*
 * Declares the typed binding for the se_gp_gif_video_item layout. It holds the included
 * SeGpMediaItemBinding, an empty-state TextView and a video icon ImageView, plus the bindable
 * MediaItem and GifPickerViewModel variables. The static inflate and bind factories create or
 * attach an instance through ViewDataBinding for that layout. Callers then set the two variables
 * through the abstract setters, which a subclass implements to store the value and schedule a
 * rebind. The getters only read the public fields, so assigning Model or viewModel directly calls
 * no setter and marks nothing dirty.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class GifVideoItemBinding extends ViewDataBinding {

    @NonNull
    public final SeGpMediaItemBinding mediaItem;

    @NonNull
    public final TextView emptyLabel;

    @NonNull
    public final ImageView videoIcon;

    @Bindable
    public MediaItem Model;

    @Bindable
    public GifPickerViewModel viewModel;

    /**
     * The three view arguments come from the view array built when the layout is mapped;
     * _localFieldCount sizes the base class's table of observed fields.
     */
    public GifVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SeGpMediaItemBinding mediaItem
            , TextView emptyLabel
            , ImageView videoIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaItem = mediaItem;
        this.emptyLabel = emptyLabel;
        this.videoIcon = videoIcon;
    }

    /**
     * Abstract so the implementing subclass can set its dirty bit and request a rebind as well as
     * storing the value.
     */
    public abstract void setModel(@Nullable MediaItem Model);

    @Nullable
    public MediaItem getModel() {
        return Model;
    }

    public abstract void setViewModel(@Nullable GifPickerViewModel viewModel);

    @Nullable
    public GifPickerViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates with no parent and does not attach, using the given binding component; the
     * overloads without a component pass DataBindingUtil's default instead.
     */
    @NonNull
    @Deprecated
    public static GifVideoItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable Object __bindingComponent) {
        return ViewDataBinding.<GifVideoItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_gif_video_item, null, false, __bindingComponent);
    }

    @NonNull
    @Deprecated
    public static GifVideoItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot, @Nullable Object __bindingComponent) {
        return ViewDataBinding.<GifVideoItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_gif_video_item, _root, attachToRoot, __bindingComponent);
    }

    @NonNull
    public static GifVideoItemBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflate(_inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GifVideoItemBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean attachToRoot) {
        return inflate(_inflater, _root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that has already been inflated; the cast requires that view to come from
     * se_gp_gif_video_item.
     */
    @Deprecated
    public static GifVideoItemBinding bind(@NonNull View _root, @Nullable Object __bindingComponent) {
        return (GifVideoItemBinding) ViewDataBinding.bind(__bindingComponent, _root, Resources2.layout.se_gp_gif_video_item);
    }

    public static GifVideoItemBinding bind(@NonNull View _root) {
        return bind(_root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
