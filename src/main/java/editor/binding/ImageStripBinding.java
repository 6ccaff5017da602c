/*
 * Gives typed access to the views of the se_component_image_strip layout: a caption editor and its
 * wrapper, three nested item bindings, and two enclosing linear layouts. It also holds two
 * bindable variables, strip visibility and the strip view model. Callers get an instance from an
 * inflate or bind factory, and every one of them ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this same layout resource. After that, state is pushed through the
 * abstract setters, which a concrete subclass implements.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel;

public abstract class ImageStripBinding extends ViewDataBinding {
    @NonNull
    public final SEEditText captionEditText;

    @NonNull
    public final LinearLayout captionWrapper;

    /**
     * Each image slot is its own nested binding, so the views inside a slot are reached through
     * firstImage, secondImage or thirdImage, never directly on this class.
     */
    @NonNull
    public final ImageStripItemBinding firstImage;

    @NonNull
    public final ImageStripItemBinding secondImage;

    @NonNull
    public final ImageStripItemBinding thirdImage;

    @NonNull
    public final LinearLayout imagesLayout;

    @NonNull
    public final LinearLayout overallLayout;

    /**
     * A nullable Boolean, so null is a separate state from false; it is what getStripVisible
     * returns while nothing has assigned the field.
     */
    @Bindable
    public Boolean mStripVisible;

    @Bindable
    public SEEditorImageStripViewModel mImageStripViewModel;

    /**
     * The view arguments are stored once in final fields; _localFieldCount goes to the superclass,
     * which sizes its per-field observer tracking from it.
     */
    public ImageStripBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             SEEditText editText, LinearLayout captionWrapper, ImageStripItemBinding firstImage,
                             ImageStripItemBinding secondImage, ImageStripItemBinding thirdImage,
                             LinearLayout imagesLayout, LinearLayout overallLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionEditText = editText;
        this.captionWrapper = captionWrapper;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.imagesLayout = imagesLayout;
        this.overallLayout = overallLayout;
    }

    /**
     * Abstract here, so a concrete subclass decides how the value reaches mStripVisible and the
     * views; getStripVisible only reads the field back.
     */
    public abstract void setStripVisible(@Nullable Boolean stripVisible);

    public abstract void setImageStripViewModel(@Nullable SEEditorImageStripViewModel imageStripViewModel);

    @Nullable
    public Boolean getStripVisible() {
        return mStripVisible;
    }

    @Nullable
    public SEEditorImageStripViewModel getImageStripViewModel() {
        return mImageStripViewModel;
    }

    @NonNull
    public static ImageStripBinding inflateImageStrip(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with a null root and attachToRoot
        // false, so the caller must add the returned root view to a hierarchy.
        return inflateImageStrip(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImageStripBinding inflateImageStrip(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default binding component and defers to the four-argument overload, which does
        // the inflation.
        return inflateImageStrip(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageStripBinding inflateImageStrip(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast only holds if the binding registered for this layout is an ImageStripBinding;
        // any other type throws ClassCastException here.
        return (ImageStripBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_image_strip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ImageStripBinding inflateImageStrip(@NonNull LayoutInflater inflater,
                                                      @Nullable Object bindingComponent) {
        return (ImageStripBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_image_strip, null, false, bindingComponent);
    }

    public static ImageStripBinding bindImageStrip(@NonNull View view) {
        return bindImageStrip(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageStripBinding bindImageStrip(@NonNull View view,
                                                   @Nullable Object bindingComponent) {
        // Binds a view that is already inflated instead of inflating a new one; the view is
        // expected to be the root of this same layout.
        return (ImageStripBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_image_strip);
    }
}
