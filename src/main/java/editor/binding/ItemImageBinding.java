/*
 * Abstract data-binding holder for the se_webtoon_image layout. It keeps final references to five
 * views and a bindable WebtoonEditorViewModel, and leaves setViewModel to a concrete subclass.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that
 * same layout id, using DataBindingUtil's default component when the caller gives none.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel;

public abstract class ItemImageBinding extends ViewDataBinding {

    // views

    @NonNull
    public final android.widget.ImageView deleteButton;

    @NonNull
    public final android.widget.FrameLayout draggingTarget;

    @NonNull
    public final com.navercorp.fennonia.core.webtoon.SEWebtoonImageView webtoonImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingContainer;

    @NonNull
    public final android.widget.ImageView loadingIcon;

    // variables
    @Bindable
    public WebtoonEditorViewModel mViewModel;

    /**
     * The superclass receives the binding component, the root view and the count of observable
     * local fields. The view arguments must come from the same inflated layout, and the one passed
     * as image is stored as webtoonImage.
     */
    public ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView deleteButton
        , android.widget.FrameLayout draggingTarget
        , com.navercorp.fennonia.core.webtoon.SEWebtoonImageView image
        , androidx.constraintlayout.widget.ConstraintLayout loadingContainer
        , android.widget.ImageView loadingIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.draggingTarget = draggingTarget;
        this.webtoonImage = image;
        this.loadingContainer = loadingContainer;
        this.loadingIcon = loadingIcon;
    }
    /**
     * getViewModel only reads mViewModel, so it returns whatever an implementation stored there,
     * or null before any store.
     */
    public abstract void setViewModel(@Nullable WebtoonEditorViewModel ViewModel);
    @Nullable
    public WebtoonEditorViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload with the default component, which inflates with
        // no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When a root is given and attachToRoot is false, the root only supplies layout parameters
        // for the inflated view, as with LayoutInflater.
        return ViewDataBinding.<ItemImageBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_webtoon_image, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemImageBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_webtoon_image, null, false, component);
    }
    public static ItemImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to have been inflated from se_webtoon_image.
        return (ItemImageBinding)bind(component, view, com.navercorp.android.fennonia.editor.EditorResources.layout.se_webtoon_image);
    }
}
