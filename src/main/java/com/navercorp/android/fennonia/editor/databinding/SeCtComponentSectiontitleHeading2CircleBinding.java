/*
 * Abstract data-binding holder for the heading-2 circle section-title layout. It exposes the
 * BackgroundEditText and a bindable SEEditorSectionTitleViewModel, and a subclass implements
 * setViewModel. The inflate and bind factories give
 * R.layout.se_ct_component_sectiontitle_heading2_circle to ViewDataBinding and cast the result
 * back to this type. Each overload without a component forwards with
 * DataBindingUtil.getDefaultComponent().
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

@SuppressWarnings("KotlinInternalInJava")
public abstract class SeCtComponentSectiontitleHeading2CircleBinding extends ViewDataBinding {

    /**
     * _localFieldCount sets how many observer slots the base class reserves for the subclass's
     * observables.
     */
    public SeCtComponentSectiontitleHeading2CircleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BackgroundEditText etSectiontitleHeading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSectiontitleHeading = etSectiontitleHeading;
    }

    /**
     * Set this through setViewModel so the change is marked dirty and a rebind runs. Assigning the
     * field directly does neither.
     */
    @Bindable
    public SEEditorSectionTitleViewModel mViewModel;


    /**
     * Implementations store the model and request a rebind of the dependent views.
     */
    public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel viewModel);

    @Nullable

    public SEEditorSectionTitleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentSectiontitleHeading2CircleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentSectiontitleHeading2CircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent means the root gets no parent layout params. The cast depends on this
        // layout id mapping to this class.
        return ((SeCtComponentSectiontitleHeading2CircleBinding)ViewDataBinding.inflateInternal(inflater
            , R.layout.se_ct_component_sectiontitle_heading2_circle, null, false, bindingComponent));

    }

    @NonNull
    public static SeCtComponentSectiontitleHeading2CircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument inflate with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentSectiontitleHeading2CircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root.
        return ((SeCtComponentSectiontitleHeading2CircleBinding)ViewDataBinding.inflateInternal(inflater
            , R.layout.se_ct_component_sectiontitle_heading2_circle, root, attachToRoot, bindingComponent));
    }

    public static SeCtComponentSectiontitleHeading2CircleBinding bind(@NonNull View view) {
        // Binds a view inflated elsewhere, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentSectiontitleHeading2CircleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Resolves the binding for this layout id on the given view; the view must come from that
        // layout.
        return (SeCtComponentSectiontitleHeading2CircleBinding)bind(bindingComponent, view, R.layout.se_ct_component_sectiontitle_heading2_circle);
    }

    /**
     * Edit text holding the section title, supplied by the subclass from the mapped views.
     */
    @NonNull

    public final BackgroundEditText etSectiontitleHeading;

}
