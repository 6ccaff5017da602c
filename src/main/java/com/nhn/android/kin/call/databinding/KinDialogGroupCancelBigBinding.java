/*
 * Wraps the kin_dialog_group_cancel_big layout, a ConstraintLayout holding a warning text, a
 * title, a message, two text-based buttons and an image close button. inflate always inflates
 * detached, attaches if asked and then calls bind. bind resolves six required children by id and
 * returns the holder, or throws NullPointerException naming the first id it could not find. Unlike
 * the other dialogs, btnNegative and btnPositive here are plain TextViews, so the same ids are
 * cast to a different widget type.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class KinDialogGroupCancelBigBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bigWarn;

    @NonNull
    public final TextView btnNegative;

    @NonNull
    public final TextView btnPositive;

    @NonNull
    public final ImageView dialogCloseBtn;

    @NonNull
    public final TextView tvGroupTitle;

    @NonNull
    public final TextView tvMessage;

    private KinDialogGroupCancelBigBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bigWarn, @NonNull TextView btnNegative, @NonNull TextView btnPositive,
            @NonNull ImageView dialogCloseBtn, @NonNull TextView tvGroupTitle,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.bigWarn = bigWarn;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.dialogCloseBtn = dialogCloseBtn;
        this.tvGroupTitle = tvGroupTitle;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KinDialogGroupCancelBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the caller must add the root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KinDialogGroupCancelBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so parent only shapes the layout params; addView then
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.kin_dialog_group_cancel_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KinDialogGroupCancelBigBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in this order: big_warn, btn_negative, btn_positive, dialog_close_btn,
        // tv_group_title, tv_message; each writes id first, so a break reports the earliest view
        // that is missing.
        missingId: {
            id = R.id.big_warn;
            TextView bigWarn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bigWarn == null) {
                break missingId;
            }

            id = R.id.btn_negative;
            // Cast to TextView rather than a button class; a layout whose btn_negative is any
            // non-TextView would fail here with ClassCastException.
            TextView btnNegative = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btn_positive;
            TextView btnPositive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.dialog_close_btn;
            // The close control is the only ImageView in this holder; every other child is a
            // TextView.
            ImageView dialogCloseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseBtn == null) {
                break missingId;
            }

            id = R.id.tv_group_title;
            TextView tvGroupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGroupTitle == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // Reached only when all six views are present; the root is cast to ConstraintLayout
            // and throws if it is another type.
            return new KinDialogGroupCancelBigBinding((ConstraintLayout) rootView, bigWarn,
                    btnNegative, btnPositive, dialogCloseBtn, tvGroupTitle, tvMessage);
        }
        // Turns the stored id into its full resource name, for example one ending in
        // id/dialog_close_btn, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
