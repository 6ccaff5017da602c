/*
 * Ties one inflated image-group slide layout, se_component_image_group_slide, to five view
 * references and two bindable variables: a Boolean AI toggle flag and an image-group view model.
 * Every static inflate and bind method ends in ViewDataBinding, which inflates or wraps that
 * layout and returns the binding. Overloads without a component argument pass DataBindingUtil's
 * default component. The setters are abstract, so a concrete subclass stores and applies the
 * variables, while the getters here only read the fields back.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView;

public abstract class ImageGroupSlideBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout aiToggle;

    @NonNull
    public final SEEditText caption;

    @NonNull
    public final LinearLayout captionWrapper;

    @NonNull
    public final SEEditorGroupImageView groupImage;

    @NonNull
    public final SingleTabHorizontalScrollView horizontalScroll;

    /**
     * A boxed, nullable flag that getAiToggled returns as is, so callers must handle null as well
     * as true and false.
     */
    @Bindable
    public Boolean mAiToggled;

    @Bindable
    public SEEditorImageGroupViewModel mImageGroupViewModel;

    /**
     * The views arrive by position, so callers must pass them in exactly this order; the first
     * three arguments go unchanged to ViewDataBinding.
     */
    public ImageGroupSlideBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout aiToggle, SEEditText caption, LinearLayout captionWrapper,
                                      SEEditorGroupImageView groupImage, SingleTabHorizontalScrollView horizontalScroll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiToggle = aiToggle;
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        this.groupImage = groupImage;
        this.horizontalScroll = horizontalScroll;
    }

    public abstract void setAiToggled(@Nullable Boolean aiToggled);

    @Nullable
    public Boolean getAiToggled() {
        return mAiToggled;
    }

    public abstract void setImageGroupViewModel(@Nullable SEEditorImageGroupViewModel imageGroupViewModel);

    @Nullable
    public SEEditorImageGroupViewModel getImageGroupViewModel() {
        return mImageGroupViewModel;
    }

    @NonNull
    public static ImageGroupSlideBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageGroupSlideBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageGroupSlideBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is generic, so the result needs no cast here, unlike in bind below.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_image_group_slide, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ImageGroupSlideBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_image_group_slide, null, false, component);
    }

    public static ImageGroupSlideBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageGroupSlideBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The base bind is typed as ViewDataBinding, hence the cast, which fails at runtime if the
        // binding found for view is of another class.
        return (ImageGroupSlideBinding2)bind(component, view, EditorResources.layout.se_component_image_group_slide);
    }
}
