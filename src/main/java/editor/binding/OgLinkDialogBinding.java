/*
 * Declares the data-binding holder for the se_dialog_oglink layout, exposing a delete button, a
 * URL input and a preview container. It also holds a SEEditorOGLinkViewModel slot.
 * OgLinkDialogBindingImpl extends it: that class fills the three views from its mapped bindings
 * array and implements setViewModel. Every static inflate or bind overload ends in ViewDataBinding
 * with the se_dialog_oglink layout id. Overloads without a component use DataBindingUtil's default
 * component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class OgLinkDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final SEEditText urlInput;

    @NonNull
    public final FrameLayout previewContainer;

    @Bindable
    public SEEditorOGLinkViewModel mViewModel;

    /**
     * The parameters carry different names from the fields: etUrl is stored as urlInput and
     * flPreview as previewContainer. OgLinkDialogBindingImpl passes them in the order delete
     * button, URL input, preview.
     */
    public OgLinkDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnDelete, SEEditText etUrl, FrameLayout flPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.urlInput = etUrl;
        this.previewContainer = flPreview;
    }

    /**
     * In OgLinkDialogBindingImpl this only assigns mViewModel, so getViewModel returns exactly the
     * last value set.
     */
    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static OgLinkDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OgLinkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach flag and supplies the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OgLinkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((OgLinkDialogBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_dialog_oglink, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static OgLinkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with a null parent and attachToRoot false.
        return ((OgLinkDialogBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_dialog_oglink, null, false, component));
    }

    public static OgLinkDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OgLinkDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Succeeds only for a view inflated from se_dialog_oglink; the cast fails otherwise.
        return (OgLinkDialogBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_dialog_oglink);
    }
}
