/*
 * Wraps the kin_dialog_group_already_out layout, a ConstraintLayout with a title, a message and
 * negative and positive buttons. Both inflate overloads inflate detached, attach only on request
 * and pass the root to bind. bind checks each required child in turn and either builds the holder
 * or throws NullPointerException naming the first absent id. Nothing is bound to data; callers set
 * the text and listeners on the public fields.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class KinDialogGroupAlreadyOutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNegative;

    @NonNull
    public final AppCompatButton btnPositive;

    @NonNull
    public final TextView tvAlreadyMessage;

    @NonNull
    public final TextView tvGroupAlreadyTitle;

    private KinDialogGroupAlreadyOutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnNegative, @NonNull AppCompatButton btnPositive,
            @NonNull TextView tvAlreadyMessage, @NonNull TextView tvGroupAlreadyTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.tvAlreadyMessage = tvAlreadyMessage;
        this.tvGroupAlreadyTitle = tvGroupAlreadyTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KinDialogGroupAlreadyOutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root keeps no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KinDialogGroupAlreadyOutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps inflation and attaching apart; a null
        // parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.kin_dialog_group_already_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KinDialogGroupAlreadyOutBinding bind(@NonNull View rootView) {
        int id;
        // The order of the checks matters: id is overwritten before every lookup, so after a break
        // it holds the first id whose view was missing, and later ones are never tried.
        missingId: {
            id = R.id.btn_negative;
            // The btn_negative and btn_positive ids are shared with the other dialog layouts, but
            // each lookup runs only under this rootView.
            AppCompatButton btnNegative = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btn_positive;
            AppCompatButton btnPositive = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.tv_already_message;
            TextView tvAlreadyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAlreadyMessage == null) {
                break missingId;
            }

            id = R.id.tv_group_already_title;
            TextView tvGroupAlreadyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupAlreadyTitle == null) {
                break missingId;
            }

            // Runs only when all four lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here instead of NullPointerException.
            return new KinDialogGroupAlreadyOutBinding((ConstraintLayout) rootView, btnNegative,
                    btnPositive, tvAlreadyMessage, tvGroupAlreadyTitle);
        }
        // Converts the numeric id into its package:id/name form so that the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
