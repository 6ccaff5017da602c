/*
 * Inflates a layout straight into a caller-supplied parent and binds the single SETextView child
 * the code needs. Because the views land inside parent, bind searches parent and the binding's
 * root is parent itself. A missing child fails fast with its resource name.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeTemplateFragmentAddMyTemplateBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final SETextView myAddView;

    public SeTemplateFragmentAddMyTemplateBinding(@NonNull View rootView,
                                                  @NonNull SETextView seTemplateMyAdd) {
        this.rootView = rootView;
        this.myAddView = seTemplateMyAdd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // The layout is merged into the parent, which then serves as the root.
    @NonNull
    public static SeTemplateFragmentAddMyTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @NonNull ViewGroup parent) {
        // There is no detached form: a parent is required because this call adds the layout's
        // views to it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so bind searches parent, and getRoot later
        // returns parent, not a view from the layout.
        inflater.inflate(EditorResources.layout.se_template_fragment_add_my_template, parent);
        return bind(parent);
    }

    @NonNull
    public static SeTemplateFragmentAddMyTemplateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If the child is missing, id still holds its id when the break reaches the error
            // path, which turns it into a resource name for the message.
            id = EditorResources.EditorIds.se_template_my_add;
            SETextView seTemplateMyAdd = ViewBindings.findChildViewById(rootView, id);
            if (seTemplateMyAdd == null) {
                break missingId;
            }

            return new SeTemplateFragmentAddMyTemplateBinding(rootView, seTemplateMyAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
