/*
 * Declares the binding type for a layout that holds one BackgroundEditText and is driven by a
 * bindable section-title view model. Callers obtain an instance through the static inflate or bind
 * factories, each of which ends in a ViewDataBinding helper that is given this layout's resource
 * id. The overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one. The concrete subclass supplies the edit text view and implements
 * setViewModel, while getViewModel returns whatever model was last stored in mViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentSectiontitleHeading2ObliqueBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view the subclass passes in, so it is non-null for the
     * lifetime of the binding.
     */
    @NonNull
    public final BackgroundEditText etSectiontitleHeading;

    /**
     * Stays null until setViewModel is called. getViewModel and the subclass's bindings and
     * callbacks all read this same field.
     */
    @Bindable
    public SEEditorSectionTitleViewModel mViewModel;

    public SeCtComponentSectiontitleHeading2ObliqueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BackgroundEditText etSectiontitleHeading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSectiontitleHeading = etSectiontitleHeading;
    }

    @NonNull
    public static SeCtComponentSectiontitleHeading2ObliqueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, so both entry points
        // inflate the layout in the same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentSectiontitleHeading2ObliqueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view handed in is expected to be the root of this layout, because the cast in the
     * component overload targets this binding type.
     */
    public static SeCtComponentSectiontitleHeading2ObliqueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentSectiontitleHeading2ObliqueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root at once or only uses
        // root's layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading2_oblique, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeCtComponentSectiontitleHeading2ObliqueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading2_oblique, null, false, component);
    }

    @Deprecated
    public static SeCtComponentSectiontitleHeading2ObliqueBinding bind(@NonNull View view, @Nullable Object component) {
        // The general ViewDataBinding.bind returns the base type, so the result is cast to this
        // layout's binding.
        return (SeCtComponentSectiontitleHeading2ObliqueBinding)bind(component, view, R.layout.se_ct_component_sectiontitle_heading2_oblique);
    }

    /**
     * Implementations must store the model and schedule a rebind; passing null detaches the views
     * from any model.
     */
    public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel ViewModel);

    @Nullable
    public SEEditorSectionTitleViewModel getViewModel() {
        return mViewModel;
    }
}
