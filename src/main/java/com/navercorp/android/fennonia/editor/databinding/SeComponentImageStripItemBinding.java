/*
 * Holds direct references to the six required child views of one image-strip item layout, whose
 * root must be a RelativeLayout. Instances come from inflate, which inflates the layout, or from
 * bind, which wraps an existing view. Both paths end in bind's lookups, which fail fast with the
 * name of the first missing view.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeComponentImageStripItemBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView gif;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView linkMarker;

    @NonNull
    public final FrameLayout placeholderContainer;

    @NonNull
    public final SETextView representative;

    private SeComponentImageStripItemBinding(@NonNull final RelativeLayout rootView,
            @NonNull final ConstraintLayout content, @NonNull final ImageView gif,
            @NonNull final ImageView image, @NonNull final ImageView linkMarker,
            @NonNull final FrameLayout placeholderContainer,
            @NonNull final SETextView representative) {
        this.rootView = rootView;
        this.content = content;
        this.gif = gif;
        this.image = image;
        this.linkMarker = linkMarker;
        this.placeholderContainer = placeholderContainer;
        this.representative = representative;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeComponentImageStripItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the layout's root layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeComponentImageStripItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The view is inflated with attachToRoot false and added by hand. That keeps root as the
        // item's own view rather than the parent, which is what bind needs.
        final View root = inflater.inflate(R.layout.se_component_image_strip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child by id in a fixed order. The id is assigned before each lookup, so on the
     * first null the labelled block exits with id naming the missing view.
     */
    @NonNull
    public static SeComponentImageStripItemBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            id = R.id.content;
            final ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.gif;
            final ImageView gif = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gif == null) {
                break missingId;
            }

            id = R.id.image;
            final ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.link_marker;
            final ImageView linkMarker = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (linkMarker == null) {
                break missingId;
            }

            id = R.id.placeholder_container;
            final FrameLayout placeholderContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) {
                break missingId;
            }

            id = R.id.representative;
            final SETextView representative = (SETextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (representative == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout; any other root type throws
            // ClassCastException.
            return new SeComponentImageStripItemBinding((RelativeLayout) rootView, content, gif,
                    image, linkMarker, placeholderContainer, representative);
        }
        // getResourceName turns the numeric id into its resource name so the exception message can
        // be read by a person.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
