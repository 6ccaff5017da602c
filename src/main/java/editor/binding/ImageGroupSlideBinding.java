/*
 * Holds typed references to the views of the image-group slide layout and the bindable
 * SEEditorImageGroupViewModel. Those views are the caption editor and its wrapper, a toolbar
 * frame, the group image and its wrapper, and a horizontal scroller. Every static inflate or bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with layout
 * se_ct_component_imagegroup_slide_superflex, and casts the result to this type. When the caller
 * supplies no binding component, DataBindingUtil.getDefaultComponent() is used. A concrete
 * subclass implements setViewModel and pushes the model into the views.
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
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView;

public abstract class ImageGroupSlideBinding extends ViewDataBinding {
    @NonNull
    public final BackgroundEditText caption;
    @NonNull
    public final FrameLayout captionWrapper;
    @NonNull
    public final FrameLayout toolbarLayout;
    @NonNull
    public final SECTGroupImageView groupImage;
    @NonNull
    public final ConstraintLayout groupImageWrapper;
    @NonNull
    public final SingleTabHorizontalScrollView horizontalScroll;
    /**
     * Never assigned in this class, so it stays null until the subclass's setViewModel stores a
     * value; getViewModel returns it unchanged.
     */
    @Bindable
    public SEEditorImageGroupViewModel mViewModel;
    /**
     * Receives views the caller has already located; the parameter flLayerToolbar is stored in the
     * field toolbarLayout, so parameter and field names differ here.
     */
    public ImageGroupSlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
         BackgroundEditText caption, FrameLayout captionWrapper, FrameLayout flLayerToolbar,
         SECTGroupImageView groupImage, ConstraintLayout groupImageWrapper,
         SingleTabHorizontalScrollView horizontalScroll
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        this.toolbarLayout = flLayerToolbar;
        this.groupImage = groupImage;
        this.groupImageWrapper = groupImageWrapper;
        this.horizontalScroll = horizontalScroll;
    }

    /**
     * Implemented by the concrete binding, which is expected to assign mViewModel and schedule a
     * rebind.
     */
    public abstract void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel);

    @Nullable
    public SEEditorImageGroupViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the two-argument deprecated overload, which inflates without a parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
         boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot true the inflated views are added to root; the
        // cast throws ClassCastException if the layout's binding is not in this class hierarchy.
        return ((ImageGroupSlideBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ct_component_imagegroup_slide_superflex, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static ImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object bindingComponent) {
        // A null root and false attachToRoot mean the caller must attach getRoot() to a parent
        // itself.
        return ((ImageGroupSlideBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ct_component_imagegroup_slide_superflex, null, false, bindingComponent));
    }

    public static ImageGroupSlideBinding bind(@NonNull View view) {
        // Passes the default component from DataBindingUtil, which is null unless one has been set
        // there.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageGroupSlideBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from this same layout, since the layout id is what selects the
        // binding class.
        return (ImageGroupSlideBinding)bind(bindingComponent, view, EditorResources.layout.se_ct_component_imagegroup_slide_superflex);
    }
}
