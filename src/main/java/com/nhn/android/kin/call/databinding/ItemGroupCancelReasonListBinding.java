/*
 * Wraps an inflated cancel-reason list item whose root is a ConstraintLayout. It exposes three
 * children: the description TextView, the radio ImageView and the LinearLayout around the item.
 * inflate always inflates unattached, adds the view itself when asked, and then calls bind. bind
 * looks up each child once, in a fixed order, and throws a NullPointerException naming the first
 * id that is absent.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemGroupCancelReasonListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelDescription;

    @NonNull
    public final ImageView cancelRadio;

    @NonNull
    public final LinearLayout cancelReasonItemLayout;

    /**
     * Only bind calls this, and only after all three lookups succeed, so the public fields are
     * never null.
     */
    private ItemGroupCancelReasonListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelDescription, @NonNull ImageView cancelRadio, @NonNull LinearLayout cancelReasonItemLayout) {
        this.rootView = rootView;
        this.cancelDescription = cancelDescription;
        this.cancelRadio = cancelRadio;
        this.cancelReasonItemLayout = cancelReasonItemLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupCancelReasonListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupCancelReasonListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_group_cancel_reason_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast at the end throws a ClassCastException.
     */
    @NonNull
    public static ItemGroupCancelReasonListBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.cancel_description;
            TextView cancelDescription = ViewBindings.findChildViewById(rootView, id);
            if (cancelDescription == null) {
                break missingId;
            }

            id = R.id.cancel_radio;
            ImageView cancelRadio = ViewBindings.findChildViewById(rootView, id);
            if (cancelRadio == null) {
                break missingId;
            }

            id = R.id.cancel_reason_item_layout;
            LinearLayout cancelReasonItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancelReasonItemLayout == null) {
                break missingId;
            }

            return new ItemGroupCancelReasonListBinding((ConstraintLayout) rootView, cancelDescription, cancelRadio,
                    cancelReasonItemLayout);
        }
        // id holds the first id whose lookup returned null. For example, if cancel_radio is
        // missing, the message names cancel_radio rather than cancel_description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
