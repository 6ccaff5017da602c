/*
 * Binds the se_component_quotation_postit layout of a quotation component. It keeps the
 * ConstraintLayout content area and two SEEditText fields, valueText and sourceText. It also
 * exposes a Boolean flag and an SEEditorQuotationViewModel as bindable variables. The shorter
 * inflate and bind overloads add DataBindingUtil's default component, and the deprecated ones call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout. A concrete subclass
 * supplies the views through the constructor and implements both setters, while the getters only
 * return the public fields.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

/**
 * <pre>
 *     - {@link R.layout#se_component_quotation_postit}
 * </pre>
 */
public abstract class ComponentQuotationPostitBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;

    @NonNull
    public final SEEditText sourceText;

    @NonNull
    public final SEEditText valueText;

    /**
     * Null until set; getVisibleFlag returns it as is, so callers must handle a null Boolean.
     */
    @Bindable
    public Boolean mVisibleFlag;

    @Bindable
    public SEEditorQuotationViewModel mViewModel;

    /**
     * localFieldCount is handed to ViewDataBinding to size the observable fields the subclass may
     * register. The three views are kept in final fields for the life of the binding.
     */
    public ComponentQuotationPostitBinding(Object namedOptionalComponent, View root, int localFieldCount,
                                              androidx.constraintlayout.widget.ConstraintLayout content,
                                              SEEditText sourceText,
                                              SEEditText valueText) {
        super(namedOptionalComponent, root, localFieldCount);
        this.content = content;
        this.sourceText = sourceText;
        this.valueText = valueText;
    }

    @NonNull
    public static ComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload with a null parent and no attaching, so the returned root
        // still has to be added to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast expects inflateInternal to return the binding class for
        // se_component_quotation_postit; otherwise it throws ClassCastException.
        return (ComponentQuotationPostitBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_postit, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static ComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ComponentQuotationPostitBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_postit, null, false, component);
    }


    public static ComponentQuotationPostitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentQuotationPostitBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's static bind(component, view, layoutId), not itself, as the
        // argument order shows.
        return (ComponentQuotationPostitBinding)bind(component, view, R.layout.se_component_quotation_postit);
    }

    @Nullable
    public Boolean getVisibleFlag() {
        return mVisibleFlag;
    }


    @Nullable
    public SEEditorQuotationViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setVisibleFlag(@Nullable Boolean visibleFlag);

    public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);
}
