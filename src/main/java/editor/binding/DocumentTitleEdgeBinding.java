/*
 * Gives typed, non-null access to the views of the se_ct_component_document_title_edge layout: the
 * background image, button, group and tint, a decoration image, the title and subtitle edit
 * fields, an underline, a toolbar frame, a placeholder frame and the enclosing containers. Each
 * static inflate and bind overload ends in a ViewDataBinding call that takes that layout id, and
 * uses DataBindingUtil's default component when none is given. The bindable viewModel slot is read
 * here, while setViewModel is left abstract for a concrete subclass.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;

public abstract class DocumentTitleEdgeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageButton backgroundButton;

    @NonNull
    public final Group backgroundGroup;

    @NonNull
    public final View backgroundTint;

    @NonNull
    public final ImageView decoration;

    @NonNull
    public final BackgroundEditText documentSubtitle;

    @NonNull
    public final BackgroundEditText documentTitle;

    @NonNull
    public final View documentTitleUnderline;

    @NonNull
    public final FrameLayout flLayerToolbar;

    @NonNull
    public final ConstraintLayout overallLayout;

    @NonNull
    public final FrameLayout placeholderContainer;

    @NonNull
    public final LinearLayout titleContainer;

    /**
     * Observable slot for the title view model; nothing in this class assigns it, so it reads null
     * until a subclass's setViewModel stores a value.
     */
    @Bindable
    public SEEditorDocumentTitleViewModel viewModel;

    public abstract void setViewModel(@Nullable SEEditorDocumentTitleViewModel sEEditorDocumentTitleViewModel);

    /**
     * The first three arguments go straight to ViewDataBinding, where _localFieldCount sizes the
     * table of observable listeners; each view argument is then kept in the field of the same
     * name.
     */
    public DocumentTitleEdgeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView background, ImageButton backgroundButton, Group backgroundGroup, View backgroundTint, ImageView decoration, BackgroundEditText documentSubtitle, BackgroundEditText documentTitle, View documentTitleUnderline, FrameLayout flLayerToolbar, ConstraintLayout overallLayout, FrameLayout placeholderContainer, LinearLayout titleContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.backgroundButton = backgroundButton;
        this.backgroundGroup = backgroundGroup;
        this.backgroundTint = backgroundTint;
        this.decoration = decoration;
        this.documentSubtitle = documentSubtitle;
        this.documentTitle = documentTitle;
        this.documentTitleUnderline = documentTitleUnderline;
        this.flLayerToolbar = flLayerToolbar;
        this.overallLayout = overallLayout;
        this.placeholderContainer = placeholderContainer;
        this.titleContainer = titleContainer;
    }

    @Nullable
    public SEEditorDocumentTitleViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static DocumentTitleEdgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortest form: it resolves to the component-taking overload below, which inflates
        // without a parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DocumentTitleEdgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DocumentTitleEdgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both parented inflate paths end here; inflateInternal inflates the document title layout
        // and returns the binding created for it, added to root only when attachToRoot is true.
        return (DocumentTitleEdgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_document_title_edge, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DocumentTitleEdgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned binding's root is not attached to any
        // view group.
        return (DocumentTitleEdgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_document_title_edge, null, false, component);
    }

    public static DocumentTitleEdgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DocumentTitleEdgeBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree already inflated from this layout instead of creating new views.
        return (DocumentTitleEdgeBinding) ViewDataBinding.bind(component, view, R.layout.se_ct_component_document_title_edge);
    }
}
