/*
 * View binding for the se_layout_toast layout, holding its ConstraintLayout root, the message
 * TextView and the toast container. bind looks up each required child by id in turn and builds the
 * binding only if all of them are found. inflate loads the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.fennonia.commons.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the se_layout_toast layout.
 */
public final class ToastLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView message;

    @NonNull
    public final ConstraintLayout toastContainer;

    public ToastLayoutBinding(@NonNull ConstraintLayout root, @NonNull TextView message,
            @NonNull ConstraintLayout toastContainer) {
        this.root = root;
        this.message = message;
        this.toastContainer = toastContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach the view; parent only supplies layout parameters, and
        // addView below attaches the view when requested.
        View root = inflater.inflate(R.layout.se_layout_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name
        int id;
        // A break out of this block skips the return and falls through to the error path below.
        missingId: {
            // The message view uses the platform id android.R.id.message rather than an app id.
            id = android.R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.toast_container;
            ConstraintLayout toastContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (toastContainer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so any other root type throws
            // ClassCastException.
            return new ToastLayoutBinding((ConstraintLayout) rootView, message, toastContainer);
        }
        // Example: if the toast container is missing, id is R.id.toast_container, and the
        // exception names that resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
