/*
 * Declares the data-binding holder for the se_oglink_dialog_large_image layout. It exposes the
 * playButton image view and an OGLinkComponent view-model slot whose setter a concrete subclass
 * supplies. Each inflate overload ends in ViewDataBinding.inflateInternal, and each bind overload
 * ends in ViewDataBinding.bind, both with that one layout id. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.OGLinkComponent;

import com.navercorp.android.fennonia.editor.EditorResources;

public abstract class LargeImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView playButton;

    @Bindable
    public OGLinkComponent mViewModel;

    /**
     * The concrete binding calls this after mapping the layout's views; the first three arguments
     * go unchanged to ViewDataBinding, and playButton is stored as handed in.
     */
    public LargeImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
    }

    /**
     * getViewModel only reads mViewModel, so a model becomes visible there only once an
     * implementation of this method has stored it.
     */
    public abstract void setViewModel(@Nullable OGLinkComponent viewModel);

    @Nullable
    public OGLinkComponent getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LargeImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument component overload, so the view is built with no parent
        // and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((LargeImageBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_large_image, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static LargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return ((LargeImageBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_large_image, null, false, component));
    }

    public static LargeImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LargeImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from se_oglink_dialog_large_image, because
        // ViewDataBinding.bind picks the binding class by that layout id.
        return (LargeImageBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_oglink_dialog_large_image);
    }
}
