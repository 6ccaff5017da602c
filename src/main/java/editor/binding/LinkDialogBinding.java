/*
 * Gives typed access to the delete button and URL editor of the se_dialog_component_link layout,
 * with no bindable variables. The inflate and bind factories differ only in whether a parent and a
 * binding component are passed. Each one ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout resource.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;

public abstract class LinkDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final SEEditText urlEditText;

    /**
     * The parameter names differ from the fields: btnDeleteRow is stored as deleteButton and
     * etUrlText as urlEditText.
     */
    public LinkDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView btnDeleteRow, SEEditText etUrlText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = btnDeleteRow;
        this.urlEditText = etUrlText;
    }

    @NonNull
    public static LinkDialogBinding inflateLinkDialog(@NonNull LayoutInflater inflater) {
        // Inflates detached, with a null root and attachToRoot false, by way of the two-argument
        // overload; the caller attaches the returned root itself.
        return inflateLinkDialog(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LinkDialogBinding inflateLinkDialog(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component so that the deprecated four-argument overload
        // performs the inflation.
        return inflateLinkDialog(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LinkDialogBinding inflateLinkDialog(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding created for this layout is not a
        // LinkDialogBinding.
        return (LinkDialogBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_dialog_component_link, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static LinkDialogBinding inflateLinkDialog(@NonNull LayoutInflater inflater,
                                                      @Nullable Object bindingComponent) {
        return (LinkDialogBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_dialog_component_link, null, false, bindingComponent);
    }

    public static LinkDialogBinding bindLinkDialog(@NonNull View view) {
        return bindLinkDialog(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinkDialogBinding bindLinkDialog(@NonNull View view,
                                                   @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout rather than inflating one, so no parent or attach
        // flag is involved.
        return (LinkDialogBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_dialog_component_link);
    }
}
