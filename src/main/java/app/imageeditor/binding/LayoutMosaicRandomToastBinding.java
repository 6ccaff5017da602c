/*
 * Wraps a toast layout holding an icon and a text view inside a ConstraintLayout. The inflate
 * overloads build the layout and call bind. bind looks up the icon first and then the text, and
 * returns a binding only when both exist.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutMosaicRandomToastBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView toastIcon;

    @NonNull
    public final TextView toastText;

    public LayoutMosaicRandomToastBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView toastIcon,
            @NonNull TextView toastText
    ) {
        this.root = root;
        this.toastIcon = toastIcon;
        this.toastText = toastText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutMosaicRandomToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMosaicRandomToastBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_mosaic_random_toast, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMosaicRandomToastBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the exception below names whichever view was
        // missing first. If the icon is missing, the text view is never searched and the message
        // names custom_toast_icon.
        int id;
        id = R.id.custom_toast_icon;
        ImageView toastIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (toastIcon != null) {
            // Uses the same text view ID as the plain text toast layout, where it is likewise cast
            // to TextView.
            id = R.id.imageeditor_custom_toast_text;
            TextView toastText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toastText != null) {
                return new LayoutMosaicRandomToastBinding((ConstraintLayout) rootView, toastIcon, toastText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
