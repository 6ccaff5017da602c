/*
 * Holds typed references to the ae_component_placesmap_text_item layout's root and three children:
 * a marker view and two SETextView fields for the address and the name. inflate always inflates
 * without attaching, optionally adds the root to the parent, then calls bind. bind looks the
 * children up in a fixed order and stops at the first one that is missing, throwing with that
 * view's resource name. Otherwise every field of the result is non-null.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AeComponentPlacesmapTextItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private AeComponentPlacesmapTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull View marker,
            @NonNull SETextView placeAddress, @NonNull SETextView placeName
    ) {
        this.rootView = rootView;
        this.marker = marker;
        this.placeAddress = placeAddress;
        this.placeName = placeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AeComponentPlacesmapTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AeComponentPlacesmapTextItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here so that the inflater returns the layout's root, which bind
        // needs, instead of the parent. Attaching is done with addView, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.ae_component_placesmap_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AeComponentPlacesmapTextItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order marker, place_address, place_name. If several views are absent,
        // the exception names only the first one missing.
        missingId:
        {
            View marker = ViewBindings.findChildViewById(rootView, R.id.marker);
            if (marker == null) {
                id = R.id.marker;
                break missingId;
            }

            // The cast assumes the view with this id is an SETextView; any other type throws
            // ClassCastException.
            SETextView placeAddress =
                    (SETextView) ViewBindings.findChildViewById(rootView, R.id.place_address);
            if (placeAddress == null) {
                id = R.id.place_address;
                break missingId;
            }

            SETextView placeName =
                    (SETextView) ViewBindings.findChildViewById(rootView, R.id.place_name);
            if (placeName == null) {
                id = R.id.place_name;
                break missingId;
            }
            // The root is cast to ConstraintLayout, so bind only accepts a view of that type.
            return new AeComponentPlacesmapTextItemBinding((ConstraintLayout) rootView, marker,
                    placeAddress, placeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message ends with its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public final View marker;

    @NonNull
    public final SETextView placeAddress;

    @NonNull
    public final SETextView placeName;
}
