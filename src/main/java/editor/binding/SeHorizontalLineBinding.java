/*
 * Binding base for a horizontal-line layout. It keeps the wrapper RelativeLayout and the line
 * view, plus a bindable view model whose setter a concrete subclass implements. The static inflate
 * overloads all reach inflateInternal with the same layout resource. When the caller omits them,
 * the default binding component and a null, unattached parent are substituted. bind attaches to a
 * view already inflated from that layout.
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

public abstract class SeHorizontalLineBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout horizontalLineWrapper;

    @NonNull
    public final View seHorizontalLineImage;

    @Bindable
    public SEEditorHorizontalLineViewModel viewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, which sizes its observed-field slots
     * from it; both views are stored exactly as passed in.
     */
    public SeHorizontalLineBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout horizontalLineWrapper, View seHorizontalLineImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.horizontalLineWrapper = horizontalLineWrapper;
        this.seHorizontalLineImage = seHorizontalLineImage;
    }

    /**
     * getViewModel returns whatever the subclass setter last stored; the field is null until the
     * first call.
     */
    public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

    @Nullable
    public SEEditorHorizontalLineViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SeHorizontalLineBinding inflate(@NonNull LayoutInflater inflater) {
        // This ends in inflateInternal with a null root and attachToRoot false, so the caller adds
        // the returned root view to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeHorizontalLineBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeHorizontalLineBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id mapping to this binding type; another layout would
        // raise ClassCastException here.
        return (SeHorizontalLineBinding) inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_b, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeHorizontalLineBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        return (SeHorizontalLineBinding) inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_b, null, false, component);
    }

    public static SeHorizontalLineBinding bind(@NonNull View view) {
        // The view must come from this same layout, since its id is what the bind lookup below
        // checks against.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeHorizontalLineBinding bind(@NonNull View view, @Nullable Object component) {
        return (SeHorizontalLineBinding)bind(component, view, EditorResources.layout.se_component_horizontal_line_b);
    }
}
