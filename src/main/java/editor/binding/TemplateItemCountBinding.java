package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;
import com.navercorp.android.fennonia.editor.EditorResources;
import app.paging.CountDummyTemplate;

/**
 * Base binding for the se_template_item_count layout, holding a CountDummyTemplate view model.
 */
public abstract class TemplateItemCountBinding extends ViewDataBinding {

    @Bindable
    public CountDummyTemplate mViewModel;


    public TemplateItemCountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable2 CountDummyTemplate ViewModel);

    @Nullable2
    public CountDummyTemplate getViewModel() {
        return mViewModel;
    }

    @NonNull2
    public static TemplateItemCountBinding inflate(@NonNull2 LayoutInflater inflater) {
        // Uses the default binding component. The overloads that take a component are marked
        // deprecated.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static TemplateItemCountBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    @Deprecated
    public static TemplateItemCountBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
        return ((TemplateItemCountBinding)inflateInternal(inflater, EditorResources.layout.se_template_item_count, root, attachToRoot, component));
    }

    @NonNull2
    @Deprecated
    public static TemplateItemCountBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object component) {
        // Inflates with no parent, so the returned root view is not attached anywhere.
        return ((TemplateItemCountBinding)inflateInternal(inflater, EditorResources.layout.se_template_item_count, null, false, component));
    }



    public static TemplateItemCountBinding bind(@NonNull2 View view) {
        return bind(
            view,
            DataBindingUtil.getDefaultComponent()
        );
    }


    @Deprecated
    public static TemplateItemCountBinding bind(@NonNull2 View view, @Nullable2 Object component) {
        // Binds a view that is already inflated. The cast assumes the view comes from the
        // se_template_item_count layout.
        return ((TemplateItemCountBinding)bind(component, view, EditorResources.layout.se_template_item_count));
    }

}
