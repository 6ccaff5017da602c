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

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * View binding for one strip item. All six child views are required.
 */
public final class SeComponentImageStripItemBinding implements c_2 {

    @e0_2
    private final RelativeLayout rootView;

    @e0_2
    public final ConstraintLayout content;

    @e0_2
    public final ImageView gif;

    @e0_2
    public final ImageView image;

    @e0_2
    public final ImageView linkMarker;

    @e0_2
    public final FrameLayout placeholderContainer;

    @e0_2
    public final SETextView representative;

    private SeComponentImageStripItemBinding(@e0_2 final RelativeLayout rootView,
            @e0_2 final ConstraintLayout content, @e0_2 final ImageView gif,
            @e0_2 final ImageView image, @e0_2 final ImageView linkMarker,
            @e0_2 final FrameLayout placeholderContainer,
            @e0_2 final SETextView representative) {
        this.rootView = rootView;
        this.content = content;
        this.gif = gif;
        this.image = image;
        this.linkMarker = linkMarker;
        this.placeholderContainer = placeholderContainer;
        this.representative = representative;
    }

    @Override
    @e0_2
    public RelativeLayout getRoot() {
        return rootView;
    }

    @e0_2
    public static SeComponentImageStripItemBinding inflate(@e0_2 final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @e0_2
    public static SeComponentImageStripItemBinding inflate(@e0_2 final LayoutInflater inflater,
            @g0_2 final ViewGroup parent, final boolean attachToParent) {
        // Inflates unattached and adds the view by hand if asked. A null parent with
        // attachToParent true fails in addView.
        final View root = inflater.inflate(R.layout.se_component_image_strip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @e0_2
    public static SeComponentImageStripItemBinding bind(@e0_2 final View rootView) {
        int id;
        // Each lookup stores its id first, so breaking out reports the exact view that was not
        // found.
        missingId:
        {
            id = R.ViewIds.content;
            final ConstraintLayout content = (ConstraintLayout) d_2
                    .a(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.ViewIds.gif;
            final ImageView gif = (ImageView) d_2.a(rootView, id);
            if (gif == null) {
                break missingId;
            }

            id = R.ViewIds.image;
            final ImageView image = (ImageView) d_2
                    .a(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.ViewIds.link_marker;
            final ImageView linkMarker = (ImageView) d_2
                    .a(rootView, id);
            if (linkMarker == null) {
                break missingId;
            }

            id = R.ViewIds.placeholder_container;
            final FrameLayout placeholderContainer = (FrameLayout) d_2
                    .a(rootView, id);
            if (placeholderContainer == null) {
                break missingId;
            }

            id = R.ViewIds.representative;
            final SETextView representative = (SETextView) d_2
                    .a(rootView, id);
            if (representative == null) {
                break missingId;
            }

            // The root passed in must be a RelativeLayout, or this cast fails.
            return new SeComponentImageStripItemBinding((RelativeLayout) rootView, content, gif,
                    image, linkMarker, placeholderContainer, representative);
        }
        // The resource name, rather than the raw id, goes into the NullPointerException message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
