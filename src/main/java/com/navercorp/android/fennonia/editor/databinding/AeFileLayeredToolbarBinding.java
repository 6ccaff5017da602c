/*
 * Binds the ae_file_layered_toolbar layout, exposing its ConstraintLayout root and the ImageView
 * found under ae_file_delete_layout. The inflate overloads inflate without attaching, optionally
 * add the root to the parent, and pass the root to bind. bind either returns a binding with both
 * references set or throws.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AeFileLayeredToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private AeFileLayeredToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aeFileDeleteLayout) {
        this.rootView = rootView;
        this.aeFileDeleteLayout = aeFileDeleteLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AeFileLayeredToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AeFileLayeredToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root rather than the parent, which
        // bind requires. A null parent with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.ae_file_layered_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AeFileLayeredToolbarBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup stores its id and leaves the block, so reaching the code after the block
        // means a view was missing.
        missingId:
        {
            ImageView aeFileDeleteLayout =
                    (ImageView) ViewBindings.findChildViewById(rootView, R.id.ae_file_delete_layout);
            if (aeFileDeleteLayout == null) {
                id = R.id.ae_file_delete_layout;
                break missingId;
            }

            // The root cast throws ClassCastException for any view that is not a ConstraintLayout.
            return new AeFileLayeredToolbarBinding((ConstraintLayout) rootView, aeFileDeleteLayout);
        }
        // getResourceName converts the id into its full resource name for the message, and it
        // throws if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final ImageView aeFileDeleteLayout;
}
