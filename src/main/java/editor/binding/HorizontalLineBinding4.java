/*
 * Gives typed access to the two views of the horizontal line layout and to its bindable view
 * model, and creates instances from that layout. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the same layout resource, using DataBindingUtil's
 * default component when none is passed. The concrete subclass that comes back implements
 * setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

public abstract class HorizontalLineBinding4 extends ViewDataBinding {
    @NonNull
    public final RelativeLayout horizontalLineWrapper;
    @NonNull
    public final View horizontalLineImage;

    @Bindable
    public SEEditorHorizontalLineViewModel viewModel;

    /**
     * The wrapper and the line view are handed in by the subclass once the layout is mapped, and
     * they stay fixed for the life of the binding.
     */
    public HorizontalLineBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout horizontalLineWrapper, View seHorizontalLineImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.horizontalLineWrapper = horizontalLineWrapper;
        this.horizontalLineImage = seHorizontalLineImage;
    }

    /**
     * This method is abstract, so assigning a model goes through the concrete subclass.
     * getViewModel only returns whatever is stored in viewModel.
     */
    public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

    @Nullable
    public SEEditorHorizontalLineViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static HorizontalLineBinding4 inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, this goes through the two-argument overload, so the view is
        // inflated with a null root and not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorizontalLineBinding4 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HorizontalLineBinding4 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the inflated tree is returned without being added to root.
        return ViewDataBinding.<HorizontalLineBinding4>inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_d, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static HorizontalLineBinding4 inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<HorizontalLineBinding4>inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_d, null, false, component);
    }

    public static HorizontalLineBinding4 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HorizontalLineBinding4 bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout resource.
        return (HorizontalLineBinding4)bind(component, view, EditorResources.layout.se_component_horizontal_line_d);
    }
}
