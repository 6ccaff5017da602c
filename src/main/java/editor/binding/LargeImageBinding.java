package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import app.document.component.OGLinkComponent;

import com.navercorp.android.fennonia.editor.EditorResources;

/**
 * Binding for se_oglink_dialog_large_image. Its model is an OGLinkComponent, although the field is
 * named mViewModel.
 */
public abstract class LargeImageBinding extends ViewDataBinding {

    @NonNull2
    public final ImageView playButton;

    @Bindable
    public OGLinkComponent mViewModel;

    /**
     * playButton is the only view exposed. Any other view in the layout needs findViewById on the
     * root.
     */
    public LargeImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
    }

    /**
     * Implementations decide whether assigning the component triggers a rebind.
     */
    public abstract void setViewModel(@Nullable2 OGLinkComponent viewModel);

    @Nullable2
    public OGLinkComponent getViewModel() {
        // Null until setViewModel has been called.
        return mViewModel;
    }

    /**
     * Inflates with no parent and no attachment, using the default component.
     */
    @NonNull2
    public static LargeImageBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static LargeImageBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static LargeImageBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
        // The cast holds only while se_oglink_dialog_large_image maps to this type.
        return ((LargeImageBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_large_image, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull2
    public static LargeImageBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object component) {
        return ((LargeImageBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_large_image, null, false, component));
    }

    /**
     * The view must be the root of se_oglink_dialog_large_image.
     */
    public static LargeImageBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LargeImageBinding bind(@NonNull2 View view, @Nullable2 Object component) {
        return (LargeImageBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_oglink_dialog_large_image);
    }
}
