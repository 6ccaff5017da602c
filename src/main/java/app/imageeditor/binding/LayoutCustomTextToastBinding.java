/*
 * Wraps a toast layout made of a ConstraintLayout holding one text view. inflate builds the tree
 * from the layout resource and passes it to bind. bind finds the text view by ID and fails fast if
 * it is absent, so a constructed binding always holds a non-null toastText.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutCustomTextToastBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView toastText;

    public LayoutCustomTextToastBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView toastText
    ) {
        this.root = root;
        this.toastText = toastText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCustomTextToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomTextToastBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // supplies layout parameters. Attaching happens only below, when requested.
        View root = inflater.inflate(R.layout.layout_custom_text_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomTextToastBinding bind(@NonNull View rootView) {
        int id = R.id.imageeditor_custom_toast_text;
        TextView toastText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (toastText == null) {
            // The exception message carries the readable resource name of the missing ID rather
            // than its integer value.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView must be a ConstraintLayout or this cast throws.
        return new LayoutCustomTextToastBinding((ConstraintLayout) rootView, toastText);
    }
}
