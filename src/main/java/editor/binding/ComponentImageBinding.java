/*
 * Holds typed references to the child views of the se_component_image layout for an image
 * component, plus two bindable variables: a Boolean visibility flag and an SEEditorImageViewModel.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout. When the caller passes no component, DataBindingUtil's
 * default component is used. The class is abstract: a concrete subclass receives the views through
 * the constructor and implements both setters. The getters return the public fields mVisibleFlag
 * and mViewModel directly.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.view.imagetag.SEImageTagDetailLayerContainer;

public abstract class ComponentImageBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final SEEditText caption;

    @NonNull
    public final LinearLayout captionWrapper;

    @NonNull
    public final ImageView gifMarker;

    @NonNull
    public final ImageView image;

    @NonNull
    public final SEImageTagDetailLayerContainer imageTagDetailLayerContainer;

    @NonNull
    public final ImageView linkMarker;

    @NonNull
    public final FrameLayout placeholderContainer;

    @NonNull
    public final LinearLayout representative;

    @NonNull
    public final ImageView vrMarker;

    @Bindable
    public Boolean mVisibleFlag;

    @Bindable
    public SEEditorImageViewModel mViewModel;


    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes the set of observable fields a
     * concrete subclass can register. The view arguments are stored in final fields and never
     * reassigned, so they must be the views of the inflated layout.
     */
    public ComponentImageBinding(Object namedOptionalComponent, View root, int localFieldCount,
                                    SEEditText caption,
                                    LinearLayout captionWrapper,
                                    ImageView gifMarker,
                                    ImageView image,
                                    SEImageTagDetailLayerContainer imageTagDetailLayerContainer,
                                    ImageView linkMarker,
                                    FrameLayout placeholderContainer,
                                    LinearLayout representative,
                                    ImageView vrMarker) {
        super(namedOptionalComponent, root, localFieldCount);
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        this.gifMarker = gifMarker;
        this.image = image;
        this.imageTagDetailLayerContainer = imageTagDetailLayerContainer;
        this.linkMarker = linkMarker;
        this.placeholderContainer = placeholderContainer;
        this.representative = representative;
        this.vrMarker = vrMarker;
    }


    @NonNull
    public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and attachToRoot
        // false. The caller must therefore add the returned root view to a parent itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds only the default component; the parent and attach choice pass through unchanged to
        // inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                          @Nullable Object component) {
        // The cast relies on inflateInternal producing the binding for se_component_image; a
        // layout bound to another binding class would make it throw ClassCastException.
        return (ComponentImageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ComponentImageBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image, null, false, component);
    }


    public static ComponentImageBinding bind(@NonNull View view) {
        // For a view already inflated from se_component_image, for example one found inside a
        // larger hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentImageBinding bind(@NonNull View view, @Nullable Object component) {
        // This three-argument bind is ViewDataBinding's static helper, not a recursive call to the
        // public overloads, since its argument order (component first) differs.
        return (ComponentImageBinding) bind(component, view, R.layout.se_component_image);
    }

    /**
     * visibleFlag getter.
     *
     * @return visibleFlag .
     */
    @Nullable
    public Boolean getVisibleFlag() {
        return mVisibleFlag;
    }

    /**
     * ViewModel getter.
     *
     * @return viewModel .
     */
    @Nullable
    public SEEditorImageViewModel getViewModel() {
        return mViewModel;
    }


    /**
     * visibleFlag setter.
     *
     * @param visibleFlag 설정하려는 visibleFlag.
     */
    public abstract void setVisibleFlag(@Nullable Boolean visibleFlag);

    /**
     * ViewModel setter.
     *
     * @param viewModel 설정하려는 viewModel.
     */
    public abstract void setViewModel(@Nullable SEEditorImageViewModel viewModel);
}
