/*
 * Declares the data-binding holder for the se_component_table layout. It holds four views: a frame
 * container, an error text, a horizontal scroll view and a linear layout for the too-many-cells
 * case. It also holds a SEEditorTableViewModel slot set through an abstract setter. The static
 * inflate overloads all funnel into ViewDataBinding.inflateInternal with se_component_table. The
 * bind overloads funnel into ViewDataBinding.bind with the same id. Overloads without a component
 * use DataBindingUtil's default component.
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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel;
import com.navercorp.fennonia.core.view.SEHorizontalScrollView;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class TableBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout tableContainer;

    @NonNull
    public final SETextView tableError;

    @NonNull
    public final SEHorizontalScrollView tableScrollView;

    @NonNull
    public final LinearLayout tooManyCell;

    @Bindable
    public SEEditorTableViewModel mViewModel;

    /**
     * The tableScrollview parameter is stored as tableScrollView; the other three views keep their
     * names. The argument order must match the concrete binding's call, since three of the views
     * have different types but no compile check ties each view to its role.
     */
    public TableBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout tableContainer, SETextView tableError, SEHorizontalScrollView tableScrollview, LinearLayout tooManyCell) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tableContainer = tableContainer;
        this.tableError = tableError;
        this.tableScrollView = tableScrollview;
        this.tooManyCell = tooManyCell;
    }

    /**
     * Abstract; getViewModel below only reads the field that an implementation assigns.
     */
    public abstract void setViewModel(@Nullable SEEditorTableViewModel viewModel);

    @Nullable
    public SEEditorTableViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((TableBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_table, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static TableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Builds the layout with no parent and attachToRoot false, leaving attachment to the
        // caller.
        return ((TableBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_table, null, false, component));
    }

    public static TableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TableBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view whose layout is se_component_table.
        return (TableBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_component_table);
    }
}
