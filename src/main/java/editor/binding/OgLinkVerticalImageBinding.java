/*
 * Abstract binding base for the se_component_oglink_vertical_image layout that holds one bindable
 * SEEditorOGLinkViewModel. Each inflate and bind overload ends in the data binding factory with
 * that layout id. The overloads without a component use DataBindingUtil's default one. A generated
 * subclass implements setViewModel.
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

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

/**
 * Binding for the se_component_oglink_vertical_image layout.
 */
public abstract class OgLinkVerticalImageBinding extends ViewDataBinding {

    /**
     * A direct write to this field triggers no rebind; changes should go through setViewModel.
     */
    @Bindable
    public SEEditorOGLinkViewModel viewModel;

    public OgLinkVerticalImageBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static OgLinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and the no-parent overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OgLinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OgLinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root,
                                                     boolean attachToRoot,
                                                     @Nullable Object component) {
        // The factory inflates the layout and returns its generated binding, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_vertical_image, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static OgLinkVerticalImageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // Null root and false: the view is created without a parent, so no parent layout params
        // are applied.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_vertical_image, null, false, component);
    }

    public static OgLinkVerticalImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OgLinkVerticalImageBinding bind(@NonNull View view,
                                                  @Nullable Object component) {
        // Binds an already inflated view of this layout and casts the result to this type.
        return (OgLinkVerticalImageBinding) ViewDataBinding.bind(component, view, EditorResources.layout.se_component_oglink_vertical_image);
    }

    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implemented by the generated subclass, which stores the model and schedules the rebind.
     */
    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);
}
