/*
 * Wraps the error layout for the link dialog, whose root is a LinearLayout with no child views
 * bound. inflate builds the view and passes it to bind, which checks for null and casts.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class SeOglinkDialogErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private SeOglinkDialogErrorBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeOglinkDialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeOglinkDialogErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so parent can still supply layout params, and is added
        // only when attachToParent is true. That case needs a non-null parent.
        View root = inflater.inflate(R.layout.se_oglink_dialog_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeOglinkDialogErrorBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails this cast with ClassCastException.
        return new SeOglinkDialogErrorBinding((LinearLayout) rootView);
    }
}
