/*
 * Binds the layout se_component_schedule to four references and to one bindable
 * SEScheduleViewModel. Instances come from inflate, which creates the layout, or from bind, which
 * wraps an existing view. Both routes go through ViewDataBinding, with DataBindingUtil's default
 * component used whenever none is passed. setViewModel is abstract, so a concrete subclass stores
 * and applies the model. getViewModel only reads the field back.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;

public abstract class ScheduleComponentBinding extends ViewDataBinding {
    /**
     * This field is typed as a separate binding class rather than a View, so the nested views are
     * reached through it.
     */
    @NonNull
    public final ScheduleBasicsBinding basics;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final View expandDivider;

    @NonNull
    public final ConstraintLayout layout;

    @Bindable
    public SEScheduleViewModel mViewModel;

    /**
     * The reference arguments are matched by position, so callers must pass them in this exact
     * order.
     */
    public ScheduleComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ScheduleBasicsBinding basics, RelativeLayout container, View expandDivider, ConstraintLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.basics = basics;
        this.container = container;
        this.expandDivider = expandDivider;
        this.layout = layout;
    }

    /**
     * Passing null is allowed. getViewModel then returns null.
     */
    public abstract void setViewModel(@Nullable SEScheduleViewModel viewModel);

    @Nullable
    public SEScheduleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ScheduleComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScheduleComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The other inflate overloads end here or in the parentless overload below; only this one
        // can attach to root.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_schedule, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ScheduleComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_schedule, null, false, component);
    }

    public static ScheduleComponentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScheduleComponentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding returned by the base bind, and it fails if the
        // view's binding is of another class.
        return (ScheduleComponentBinding)bind(component, view, EditorResources.layout.se_component_schedule);
    }
}
