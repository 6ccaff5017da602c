package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

/**
 * Abstract binding for the horizontal line layout. Subclasses implement setViewModel.
 */
public abstract class SeHorizontalLineBinding extends ViewDataBinding {
    @NonNull2
    public final RelativeLayout horizontalLineWrapper;

    @NonNull2
    public final View seHorizontalLineImage;

    @Bindable
    public SEEditorHorizontalLineViewModel viewModel;

    public SeHorizontalLineBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout horizontalLineWrapper, View seHorizontalLineImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.horizontalLineWrapper = horizontalLineWrapper;
        this.seHorizontalLineImage = seHorizontalLineImage;
    }

    public abstract void setViewModel(@Nullable2 SEEditorHorizontalLineViewModel viewModel);

    @Nullable2
    public SEEditorHorizontalLineViewModel getViewModel() {
        return viewModel;
    }

    @NonNull2
    public static SeHorizontalLineBinding inflate(@NonNull2 LayoutInflater inflater) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static SeHorizontalLineBinding inflate(@NonNull2 LayoutInflater inflater,
                                                  @Nullable2 ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static SeHorizontalLineBinding inflate(@NonNull2 LayoutInflater inflater,
                                                  @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
        // The cast holds because the binding is created from se_component_horizontal_line_b.
        return (SeHorizontalLineBinding) inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_b, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull2
    public static SeHorizontalLineBinding inflate(@NonNull2 LayoutInflater inflater,
                                                  @Nullable2 Object component) {
        // The result has no parent; the caller attaches the root view itself.
        return (SeHorizontalLineBinding) inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_b, null, false, component);
    }

    public static SeHorizontalLineBinding bind(@NonNull2 View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeHorizontalLineBinding bind(@NonNull2 View view, @Nullable2 Object component) {
        // The view must come from se_component_horizontal_line_b for this cast to hold.
        return (SeHorizontalLineBinding)bind(component, view, EditorResources.layout.se_component_horizontal_line_b);
    }
}
