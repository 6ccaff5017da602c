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

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Layout se_gp_gif_video_item: a nested media-item binding, an empty-selection label and a video
 * icon, plus the model and GifPickerViewModel variables. The setters are abstract so the
 * implementation can flag what to rebind.
 */
public abstract class GifVideoItemBinding extends ViewDataBinding {

    @NonNull2
    public final SeGpMediaItemBinding mediaItem;

    @NonNull2
    public final TextView emptyLabel;

    @NonNull2
    public final ImageView videoIcon;

    /**
     * Assign through setModel. Writing the field directly marks nothing dirty.
     */
    @Bindable
    public MediaItem Model;

    @Bindable
    public GifPickerViewModel viewModel;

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

    public abstract void setModel(@Nullable2 MediaItem Model);

    @Nullable2
    public MediaItem getModel() {
        return Model;
    }

    public abstract void setViewModel(@Nullable2 GifPickerViewModel viewModel);

    @Nullable2
    public GifPickerViewModel getViewModel() {
        return viewModel;
    }

    /**
     * These overloads take an explicit binding component. The non-deprecated ones pass
     * DataBindingUtil's default.
     */
    @NonNull2
    @Deprecated
    public static GifVideoItemBinding inflate(@NonNull2 LayoutInflater _inflater, @Nullable2 Object __bindingComponent) {
        // No parent and no attach, so the caller must add the returned root itself.
        return ViewDataBinding.<GifVideoItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_gif_video_item, null, false, __bindingComponent);
    }

    @NonNull2
    @Deprecated
    public static GifVideoItemBinding inflate(@NonNull2 LayoutInflater _inflater, @Nullable2 ViewGroup _root, boolean attachToRoot, @Nullable2 Object __bindingComponent) {
        return ViewDataBinding.<GifVideoItemBinding>inflateInternal(_inflater, Resources2.layout.se_gp_gif_video_item, _root, attachToRoot, __bindingComponent);
    }

    @NonNull2
    public static GifVideoItemBinding inflate(@NonNull2 LayoutInflater _inflater) {
        return inflate(_inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static GifVideoItemBinding inflate(@NonNull2 LayoutInflater _inflater, @Nullable2 ViewGroup _root, boolean attachToRoot) {
        return inflate(_inflater, _root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    @Deprecated
    public static GifVideoItemBinding bind(@NonNull2 View _root, @Nullable2 Object __bindingComponent) {
        return ViewDataBinding.<GifVideoItemBinding>bind(__bindingComponent, _root, Resources2.layout.se_gp_gif_video_item);
    }

    public static GifVideoItemBinding bind(@NonNull2 View _root) {
        return bind(_root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
