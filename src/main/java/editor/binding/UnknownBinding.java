/*
 * Gives typed access to a ConstraintLayout wrapper and a text view of the se_component_only_pc
 * layout, plus a bindable SEEditorUnknownViewModel. Every inflate and bind overload resolves to
 * ViewDataBinding's inflateInternal or bind with that one layout resource, using DataBindingUtil's
 * default component when none is given. The concrete subclass returned implements setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class UnknownBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout errorWrapper;
    @NonNull
    public final SETextView unknownText;

    @Bindable
    public SEEditorUnknownViewModel viewModel;

    /**
     * The two view references are handed in by the subclass after mapping and never change
     * afterwards.
     */
    public UnknownBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout errorWrapper, SETextView unknownText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorWrapper = errorWrapper;
        this.unknownText = unknownText;
    }

    /**
     * This method is abstract, so assigning a model goes through the concrete subclass.
     * getViewModel only returns whatever is stored in viewModel.
     */
    public abstract void setViewModel(@Nullable SEEditorUnknownViewModel viewModel);

    @Nullable
    public SEEditorUnknownViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static UnknownBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, this goes through the two-argument overload, so the view is
        // inflated with a null root and not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UnknownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnknownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the inflated tree is returned without being added to root.
        return ViewDataBinding.<UnknownBinding>inflateInternal(inflater, EditorResources.layout.se_component_only_pc, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static UnknownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<UnknownBinding>inflateInternal(inflater, EditorResources.layout.se_component_only_pc, null, false, component);
    }

    public static UnknownBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UnknownBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout resource.
        return (UnknownBinding)bind(component, view, EditorResources.layout.se_component_only_pc);
    }
}
