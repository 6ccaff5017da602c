/*
 * Binds the se_component_oglink_large_image layout and exposes its wrapper layout, its play button
 * and a bindable link view model slot, with static inflate and bind overloads that pass that
 * layout id to ViewDataBinding.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class OgLinkLargeImageBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout oglinkWrapper;

    @NonNull
    public final ImageView playButton;

    /**
     * Read through getViewModel; this class never writes it, so a concrete subclass's setViewModel
     * decides its value.
     */
    @Bindable
    public SEEditorOGLinkViewModel viewModel;

    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel sEEditorOGLinkViewModel);

    /**
     * Passes the first three arguments to ViewDataBinding and keeps the two views, so the class
     * holds no lookup logic of its own.
     */
    public OgLinkLargeImageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout oglinkWrapper, ImageView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oglinkWrapper = oglinkWrapper;
        this.playButton = playButton;
    }

    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static OgLinkLargeImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component and, through the overload below, no parent
        // view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OgLinkLargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OgLinkLargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the large-image link layout and adds it to root only when attachToRoot is true.
        return (OgLinkLargeImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_large_image, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static OgLinkLargeImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (OgLinkLargeImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_large_image, null, false, component);
    }

    public static OgLinkLargeImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OgLinkLargeImageBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating one, keyed by the same layout id.
        return (OgLinkLargeImageBinding) ViewDataBinding.bind(component, view, R.layout.se_component_oglink_large_image);
    }
}
