/*
 * Declares the abstract binding for the template item count layout, which holds a bindable
 * CountDummyTemplate view model and offers static inflate and bind helpers. Each helper ends in
 * the library's inflateInternal or bind with that layout, uses the default binding component when
 * none is given, and casts the result to this type.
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
import app.paging.CountDummyTemplate;

public abstract class TemplateItemCountBinding extends ViewDataBinding {

    /**
     * Subclasses write this field in setViewModel; getViewModel returns it as is.
     */
    @Bindable
    public CountDummyTemplate mViewModel;


    /**
     * _localFieldCount is the number of observable slots the concrete subclass reserves.
     */
    public TemplateItemCountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable CountDummyTemplate ViewModel);

    @Nullable
    public CountDummyTemplate getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TemplateItemCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, through the component overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateItemCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TemplateItemCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((TemplateItemCountBinding)inflateInternal(inflater, EditorResources.layout.se_template_item_count, root, attachToRoot, component));
    }

    @NonNull
    @Deprecated
    public static TemplateItemCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ((TemplateItemCountBinding)inflateInternal(inflater, EditorResources.layout.se_template_item_count, null, false, component));
    }



    /**
     * Wraps a view already inflated from se_template_item_count, using the default component.
     */
    public static TemplateItemCountBinding bind(@NonNull View view) {
        return bind(
            view,
            DataBindingUtil.getDefaultComponent()
        );
    }


    @Deprecated
    public static TemplateItemCountBinding bind(@NonNull View view, @Nullable Object component) {
        return ((TemplateItemCountBinding)bind(component, view, EditorResources.layout.se_template_item_count));
    }

}
