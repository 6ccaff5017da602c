/*
 * Binding base for a collage image-group layout. It keeps final references to the caption editor,
 * its wrapper, a toolbar wrapper, the group image view and that view's ConstraintLayout wrapper,
 * plus a bindable view model whose setter a concrete subclass supplies. Every static inflate
 * overload ends in inflateInternal with the same layout resource. When the caller omits them, the
 * default binding component and a null, unattached parent are filled in. bind attaches to a view
 * already inflated from that layout.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.SECTGroupImageView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;

public abstract class ImageGroupCollageBinding extends ViewDataBinding {
    @NonNull
    public final BackgroundEditText caption;

    @NonNull
    public final FrameLayout captionWrapper;

    @NonNull
    public final FrameLayout layerToolbarWrapper;

    @NonNull
    public final SECTGroupImageView groupImage;

    @NonNull
    public final ConstraintLayout groupImageWrapper;

    @Bindable
    public SEEditorImageGroupViewModel viewModel;

    /**
     * The views arrive already resolved from the inflated layout, and _localFieldCount goes
     * unchanged to ViewDataBinding, which sizes its observed-field slots from it.
     */
    public ImageGroupCollageBinding(Object _bindingComponent, View _root, int _localFieldCount, BackgroundEditText caption, FrameLayout captionWrapper, FrameLayout layerToolbarWrapper, SECTGroupImageView groupImage, ConstraintLayout groupImageWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        this.layerToolbarWrapper = layerToolbarWrapper;
        this.groupImage = groupImage;
        this.groupImageWrapper = groupImageWrapper;
    }

    /**
     * The concrete subclass implements the setter so it can store the model and schedule a rebind;
     * getViewModel only reads the field, which is null until a setter call stores one.
     */
    public abstract void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel);

    @Nullable
    public SEEditorImageGroupViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater) {
        // This path ends in inflateInternal with a null root and attachToRoot false, so the caller
        // must add the returned root view to a parent itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id mapping to this binding type; a layout of another type
        // would raise ClassCastException here.
        return (ImageGroupCollageBinding) inflateInternal(inflater,
                EditorResources.layout.se_ct_component_imagegroup_collage_superflex, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        return (ImageGroupCollageBinding) inflateInternal(inflater,
                EditorResources.layout.se_ct_component_imagegroup_collage_superflex, null, false, component);
    }

    public static ImageGroupCollageBinding bind(@NonNull View view) {
        // The view must have been inflated from this same layout, since the layout id below is
        // what picks the matching binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageGroupCollageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ImageGroupCollageBinding)bind(component, view, EditorResources.layout.se_ct_component_imagegroup_collage_superflex);
    }
}
