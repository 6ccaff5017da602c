package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;

/**
 * Binding for the link dialog layout. It has no bindable variables and only exposes the delete
 * button and the URL edit text.
 */
public abstract class LinkDialogBinding extends ViewDataBinding {
    @NonNull2
    public final ImageView deleteButton;

    @NonNull2
    public final SEEditText urlEditText;

    /**
     * Parameter names differ from the fields: btnDeleteRow is stored as deleteButton and etUrlText
     * as urlEditText. Keep the argument order matching the fields.
     */
    public LinkDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView btnDeleteRow, SEEditText etUrlText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = btnDeleteRow;
        this.urlEditText = etUrlText;
    }

    /**
     * Uses no parent and the default binding component; the caller must add the returned root
     * itself.
     */
    @NonNull2
    public static LinkDialogBinding inflateLinkDialog(@NonNull2 LayoutInflater inflater) {
        return inflateLinkDialog(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static LinkDialogBinding inflateLinkDialog(@NonNull2 LayoutInflater inflater,
                                                      @Nullable2 ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, root must be non-null so the inflated view has a parent to
        // join.
        return inflateLinkDialog(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    @Deprecated
    public static LinkDialogBinding inflateLinkDialog(@NonNull2 LayoutInflater inflater,
                                                      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object bindingComponent) {
        return (LinkDialogBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_dialog_component_link, root, attachToRoot, bindingComponent);
    }

    @NonNull2
    @Deprecated
    public static LinkDialogBinding inflateLinkDialog(@NonNull2 LayoutInflater inflater,
                                                      @Nullable2 Object bindingComponent) {
        // With a null root, layout params from a parent are not applied to the inflated root.
        return (LinkDialogBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_dialog_component_link, null, false, bindingComponent);
    }

    public static LinkDialogBinding bindLinkDialog(@NonNull2 View view) {
        return bindLinkDialog(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinkDialogBinding bindLinkDialog(@NonNull2 View view,
                                                   @Nullable2 Object bindingComponent) {
        // The view must come from se_dialog_component_link, or the cast fails.
        return (LinkDialogBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_dialog_component_link);
    }
}
