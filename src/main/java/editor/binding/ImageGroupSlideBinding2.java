package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView;

/**
 * Holds the image group slide's views: the AI toggle, the caption and its wrapper, the group image
 * and the horizontal scroll. Its two bindable variables are set separately.
 */
public abstract class ImageGroupSlideBinding2 extends ViewDataBinding {
    @NonNull2
    public final FrameLayout aiToggle;

    @NonNull2
    public final SEEditText caption;

    @NonNull2
    public final LinearLayout captionWrapper;

    @NonNull2
    public final SEEditorGroupImageView groupImage;

    @NonNull2
    public final SingleTabHorizontalScrollView horizontalScroll;

    /**
     * A boxed Boolean, so besides true and false it is null until set. Code reading it through
     * getAiToggled must check for null before unboxing, or it throws NullPointerException.
     */
    @Bindable
    public Boolean mAiToggled;

    /**
     * Independent of mAiToggled. It is null until set, and getImageGroupViewModel returns it
     * unchanged.
     */
    @Bindable
    public SEEditorImageGroupViewModel mImageGroupViewModel;

    /**
     * The arguments are stored one to one in the fields of the same name. Each has a different
     * type, so a misordered call fails to compile.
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

    public abstract void setAiToggled(@Nullable2 Boolean aiToggled);

    @Nullable2
    public Boolean getAiToggled() {
        return mAiToggled;
    }

    public abstract void setImageGroupViewModel(@Nullable2 SEEditorImageGroupViewModel imageGroupViewModel);

    @Nullable2
    public SEEditorImageGroupViewModel getImageGroupViewModel() {
        return mImageGroupViewModel;
    }

    @NonNull2
    public static ImageGroupSlideBinding2 inflate(@NonNull2 LayoutInflater inflater) {
        // Uses the default binding component, with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static ImageGroupSlideBinding2 inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    @Deprecated
    public static ImageGroupSlideBinding2 inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
            boolean attachToRoot, @Nullable2 Object component) {
        // The root may be null only when attachToRoot is false. Every factory here inflates
        // se_component_image_group_slide.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_image_group_slide, root, attachToRoot, component);
    }

    @NonNull2
    @Deprecated
    public static ImageGroupSlideBinding2 inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_image_group_slide, null, false, component);
    }

    public static ImageGroupSlideBinding2 bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageGroupSlideBinding2 bind(@NonNull2 View view, @Nullable2 Object component) {
        // The cast assumes the view was inflated from se_component_image_group_slide.
        return (ImageGroupSlideBinding2)bind(component, view, EditorResources.layout.se_component_image_group_slide);
    }
}
