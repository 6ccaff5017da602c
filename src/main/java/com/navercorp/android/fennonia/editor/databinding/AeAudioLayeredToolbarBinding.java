/*
 * Holds typed references to the views of the ae_audio_layered_toolbar layout: a ConstraintLayout
 * root and one ImageView child. Callers can inflate the layout through either inflate overload,
 * and both end in bind. They can also pass an already inflated view to bind directly. bind looks
 * the child up by id and throws if it is absent, so every instance it returns has both references
 * set.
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

public final class AeAudioLayeredToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private AeAudioLayeredToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aeAudioDeleteLayout) {
        this.rootView = rootView;
        this.aeAudioDeleteLayout = aeAudioDeleteLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AeAudioLayeredToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AeAudioLayeredToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, because with true the inflater would return
        // the parent rather than the layout's root, and bind needs the root itself. The view is
        // added below with addView instead. If attachToParent is true, parent must be non-null or
        // addView fails.
        View root = inflater.inflate(R.layout.ae_audio_layered_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AeAudioLayeredToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup record its id and break to the single throw
        // after the block. A successful lookup returns from inside it.
        missingId:
        {
            ImageView aeAudioDeleteLayout =
                    (ImageView) ViewBindings.findChildViewById(rootView, R.id.ae_audio_delete_layout);
            if (aeAudioDeleteLayout == null) {
                id = R.id.ae_audio_delete_layout;
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new AeAudioLayeredToolbarBinding((ConstraintLayout) rootView, aeAudioDeleteLayout);
        }
        // Turns the numeric id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Non-null on every instance, since bind throws before construction when this view is missing.
     */
    @NonNull
    public final ImageView aeAudioDeleteLayout;
}
