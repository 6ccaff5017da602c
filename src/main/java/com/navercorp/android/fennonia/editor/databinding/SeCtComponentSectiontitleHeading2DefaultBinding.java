/*
 * Declares the binding type for the se_ct_component_sectiontitle_heading2_default layout. It holds
 * the bindable view model and the title edit text, leaves setViewModel to a subclass, and offers
 * static inflate and bind entry points. The non-deprecated overloads pass DataBindingUtil's
 * default component to the deprecated ones, which do the actual work.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

public abstract class SeCtComponentSectiontitleHeading2DefaultBinding extends ViewDataBinding {

    // variables
    @Bindable
    public SEEditorSectionTitleViewModel mViewModel;

    /**
     * The edit text arrives already found, so a subclass must resolve it from the layout before
     * calling this constructor; _localFieldCount tells the base class how many observable slots to
     * track.
     */
    public SeCtComponentSectiontitleHeading2DefaultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BackgroundEditText etSectiontitleHeading
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSectiontitleHeading = etSectiontitleHeading;
    }
    public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel ViewModel);

    /**
     * Returns the last value given to setViewModel, which may be null.
     */
    @Nullable
    public SEEditorSectionTitleViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Final and set once in the constructor, so it refers to the same view for the whole life of
     * the binding.
     */
    @NonNull
    public final BackgroundEditText etSectiontitleHeading;

    @NonNull
    public static SeCtComponentSectiontitleHeading2DefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentSectiontitleHeading2DefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflateInternal inflates the layout with no parent and casts the binding it returns to
        // this type.
        return (SeCtComponentSectiontitleHeading2DefaultBinding)inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading2_default, null, false, component);
    }

    @NonNull
    public static SeCtComponentSectiontitleHeading2DefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentSectiontitleHeading2DefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the parent for the inflated view, and attachToRoot decides whether the
        // view is added to it.
        return (SeCtComponentSectiontitleHeading2DefaultBinding)inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading2_default, root, attachToRoot, component);
    }

    public static SeCtComponentSectiontitleHeading2DefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentSectiontitleHeading2DefaultBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from this layout instead of inflating a new one,
        // and casts the result to this type.
        return (SeCtComponentSectiontitleHeading2DefaultBinding)bind(component, view, R.layout.se_ct_component_sectiontitle_heading2_default);
    }
}
