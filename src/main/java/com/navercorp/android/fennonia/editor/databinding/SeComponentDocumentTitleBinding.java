package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.view.SEPositioningImageView;

import f.e0_2;
import f.g0_2;

/**
 * Base binding for the document title layout; the implementing class supplies the views and
 * handles setViewModel.
 */
public abstract class SeComponentDocumentTitleBinding extends ViewDataBinding {

    @e0_2 public final SEPositioningImageView background;
    @e0_2 public final ImageButton backgroundButton;
    @e0_2 public final View divider;
    @e0_2 public final SEEditText documentTitle;
    @e0_2 public final LinearLayout location;
    @e0_2 public final FrameLayout placeholderContainer;
    @e0_2 public final LinearLayout representative;
    @e0_2 public final RelativeLayout titleLayout;
    /**
     * Marked bindable so that setting it notifies listeners of BR.viewModel.
     */
    @Bindable public SEEditorDocumentTitleViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the implementation tracks; the views
     * come from its layout lookup.
     */
    public SeComponentDocumentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SEPositioningImageView background, ImageButton backgroundButton, View divider,
        SEEditText documentTitle, LinearLayout location, FrameLayout placeholderContainer,
        LinearLayout representative, RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.backgroundButton = backgroundButton;
        this.divider = divider;
        this.documentTitle = documentTitle;
        this.location = location;
        this.placeholderContainer = placeholderContainer;
        this.representative = representative;
        this.titleLayout = titleLayout;
    }

    public abstract void setViewModel(@g0_2 SEEditorDocumentTitleViewModel viewModel);

    @g0_2
    public SEEditorDocumentTitleViewModel getViewModel() {
        return mViewModel;
    }

    @e0_2
    public static SeComponentDocumentTitleBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any adapters it carries apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeComponentDocumentTitleBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    @Deprecated
    public static SeComponentDocumentTitleBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        // The cast holds only if se_component_document_title is bound to this class.
        return (SeComponentDocumentTitleBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_document_title, root, attachToRoot, component);
    }

    @e0_2
    @Deprecated
    public static SeComponentDocumentTitleBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 Object component) {
        // No parent is given, so parent layout params are not applied; the caller adds the
        // returned root.
        return (SeComponentDocumentTitleBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_document_title, null, false, component);
    }

    public static SeComponentDocumentTitleBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentDocumentTitleBinding bind(@e0_2 View view,
        @g0_2 Object component) {
        // View must be the root of an inflated se_component_document_title layout.
        return (SeComponentDocumentTitleBinding) ViewDataBinding.bind(component, view, R.layout.se_component_document_title);
    }
}
