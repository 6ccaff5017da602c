/*
 * Declares the views of the se_component_document_title layout and the
 * SEEditorDocumentTitleViewModel variable bound to it, and leaves the binding work to a subclass
 * that implements setViewModel. The static inflate and bind methods create or attach that binding
 * through ViewDataBinding. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentDocumentTitleBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor from the views the subclass finds in the
     * layout, and it does not change for the life of the binding.
     */
    @NonNull public final SEPositioningImageView background;
    @NonNull public final ImageButton backgroundButton;
    @NonNull public final View divider;
    @NonNull public final SEEditText documentTitle;
    @NonNull public final LinearLayout location;
    @NonNull public final FrameLayout placeholderContainer;
    @NonNull public final LinearLayout representative;
    @NonNull public final RelativeLayout titleLayout;
    /**
     * Null until the subclass's setViewModel stores a value; getViewModel returns it as it is.
     */
    @Bindable public SEEditorDocumentTitleViewModel mViewModel;

    public SeComponentDocumentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SEPositioningImageView background, ImageButton backgroundButton, View divider,
        SEEditText documentTitle, LinearLayout location, FrameLayout placeholderContainer,
        LinearLayout representative, RelativeLayout titleLayout) {
        // _localFieldCount is the number of observable fields the subclass watches, and it sizes
        // the base class's listener slots.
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

    public abstract void setViewModel(@Nullable SEEditorDocumentTitleViewModel viewModel);

    @Nullable
    public SEEditorDocumentTitleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentDocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentDocumentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeComponentDocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return (SeComponentDocumentTitleBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_document_title, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static SeComponentDocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (SeComponentDocumentTitleBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.se_component_document_title, null, false, component);
    }

    public static SeComponentDocumentTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentDocumentTitleBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (SeComponentDocumentTitleBinding) ViewDataBinding.bind(component, view, R.layout.se_component_document_title);
    }
}
