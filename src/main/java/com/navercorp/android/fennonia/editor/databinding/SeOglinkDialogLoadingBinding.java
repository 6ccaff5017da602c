/*
 * Gives typed access to a loading layout whose root is a LinearLayout holding one
 * SELoadingContainerView. The inflate overloads create the view tree, and bind looks up the
 * progress view by id and wraps both views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeOglinkDialogLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SELoadingContainerView progress;

    private SeOglinkDialogLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull SELoadingContainerView progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeOglinkDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeOglinkDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand when attachToParent is true, which
        // then requires a non-null parent.
        View root = inflater.inflate(R.layout.se_oglink_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeOglinkDialogLoadingBinding bind(@NonNull View rootView) {
        int id;
// The labeled block lets a failed lookup break out to the shared error path below; success returns
// from inside it.
missingId: {
            id = R.id.progress;
            SELoadingContainerView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new SeOglinkDialogLoadingBinding((LinearLayout) rootView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing progress view ends in a NullPointerException whose message carries the full
        // resource name of the id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
