/*
 * Holds the view handles and two bindable variables for the document title layout, and offers
 * static entry points that inflate that layout or attach to an existing view. Every inflate and
 * bind overload ends in a ViewDataBinding call keyed by R.layout.se_component_document_title. When
 * no component is given, it passes the default DataBindingComponent. The abstract setters for
 * showTitle and the title view model are left to the concrete binding that those calls return.
 */
package editor.binding;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.view.SEPositioningImageView;

public abstract class DocumentTitleBinding extends ViewDataBinding {
    @NonNull
    public final SEPositioningImageView background;

    @NonNull
    public final ImageButton backgroundButton;

    @NonNull
    public final View divider;

    @NonNull
    public final SEEditText documentTitle;

    @NonNull
    public final LinearLayout location;

    @NonNull
    public final FrameLayout placeholderContainer;

    @NonNull
    public final LinearLayout representative;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * Because it is a Boolean, it can be null as well as true or false. getShowTitle returns it
     * unchanged.
     */
    @Bindable
    public Boolean mShowTitle;

    @Bindable
    public SEEditorDocumentTitleViewModel mDocumentTitleViewModel;

    /**
     * Takes the views already found in the inflated layout. _localFieldCount is passed to
     * ViewDataBinding as the number of observable fields a subclass watches.
     */
    public DocumentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

    public abstract void setShowTitle(@Nullable Boolean showTitle);

    @Nullable
    public Boolean getShowTitle() {
        return mShowTitle;
    }

    public abstract void setDocumentTitleViewModel(
        @Nullable SEEditorDocumentTitleViewModel documentTitleViewModel);

    @Nullable
    public SEEditorDocumentTitleViewModel getDocumentTitleViewModel() {
        return mDocumentTitleViewModel;
    }

    @NonNull
    public static DocumentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload with the default component, so the layout is
        // inflated with no parent and not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default component. When attachToRoot is
        // true, the inflated view is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding. The cast requires that
        // binding to be a DocumentTitleBinding.
        return ((DocumentTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_document_title, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static DocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Equivalent to the four-argument form with a null parent and attachToRoot false.
        return ((DocumentTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_document_title, null, false, component));
    }

    public static DocumentTitleBinding bind(@NonNull View view) {
        // Creates the binding for a view that is already inflated from this layout, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DocumentTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to create for the view. The result is
        // cast to this type.
        return ((DocumentTitleBinding)ViewDataBinding.bind(component, view, R.layout.se_component_document_title));
    }
}
