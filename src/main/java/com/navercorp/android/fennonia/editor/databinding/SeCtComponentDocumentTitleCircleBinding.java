/*
 * Abstract binding for the circle-style document title layout: it holds typed references to the
 * layout's views, a bindable view-model slot, and static factories that inflate or bind the
 * se_ct_component_document_title_circle layout through ViewDataBinding. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads, which do the real work with the layout id. The concrete subclass supplies
 * setViewModel and must store the model in mViewModel, because getViewModel reads that field.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentDocumentTitleCircleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView background;
    @NonNull
    public final ImageButton backgroundButton;
    @NonNull
    public final Group backgroundGroup;
    @NonNull
    public final View divider;
    @NonNull
    public final BackgroundEditText documentSubtitle;
    @NonNull
    public final BackgroundEditText documentTitle;
    @NonNull
    public final FrameLayout flLayerToolbar;
    @NonNull
    public final RelativeLayout overallLayout;
    @NonNull
    public final FrameLayout placeholderContainer;
    /**
     * Written only by the subclass's setViewModel and read by getViewModel and the subclass's
     * bindings; stays null until a model is set.
     */
    @Bindable
    public SEEditorDocumentTitleViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable sources the subclass will
     * register. The view references are resolved by the subclass from the inflated hierarchy and
     * stored here unchanged.
     */
    public SeCtComponentDocumentTitleCircleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView background, ImageButton backgroundButton,
            Group backgroundGroup, View divider, BackgroundEditText documentSubtitle,
            BackgroundEditText documentTitle, FrameLayout flLayerToolbar,
            RelativeLayout overallLayout, FrameLayout placeholderContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.backgroundButton = backgroundButton;
        this.backgroundGroup = backgroundGroup;
        this.divider = divider;
        this.documentSubtitle = documentSubtitle;
        this.documentTitle = documentTitle;
        this.flLayerToolbar = flLayerToolbar;
        this.overallLayout = overallLayout;
        this.placeholderContainer = placeholderContainer;
    }

    public abstract void setViewModel(@Nullable SEEditorDocumentTitleViewModel viewModel);

    @Nullable
    public SEEditorDocumentTitleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentDocumentTitleCircleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Produces a detached binding: the chain ends in inflateInternal with a null parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentDocumentTitleCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentDocumentTitleCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id; when attachToRoot is true the new root view is
        // added to root, otherwise root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_document_title_circle, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeCtComponentDocumentTitleCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_document_title_circle, null, false, component);
    }

    public static SeCtComponentDocumentTitleCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentDocumentTitleCircleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast depends on the view hierarchy having been inflated from this same layout id.
        return (SeCtComponentDocumentTitleCircleBinding)bind(component, view, R.layout.se_ct_component_document_title_circle);
    }
}
