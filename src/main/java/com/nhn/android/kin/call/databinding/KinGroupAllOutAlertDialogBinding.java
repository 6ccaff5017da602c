/*
 * Holds typed references to the root and four TextViews of the group all-out alert dialog layout,
 * with both buttons held as plain TextViews rather than button classes. The two inflate overloads
 * create the layout and always finish through bind. bind checks the four IDs in a fixed order,
 * fails on the first one it cannot find, and otherwise builds an instance whose fields stay fixed.
 * Code that already has the inflated view can call bind directly and skip inflation.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class KinGroupAllOutAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAllOutNegative;

  @NonNull
  public final TextView btnAllOutPositive;

  @NonNull
  public final TextView groupAllOutAlertMessage;

  @NonNull
  public final TextView groupAllOutAlertTitle;

  private KinGroupAllOutAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAllOutNegative, @NonNull TextView btnAllOutPositive,
      @NonNull TextView groupAllOutAlertMessage, @NonNull TextView groupAllOutAlertTitle) {
    this.rootView = rootView;
    this.btnAllOutNegative = btnAllOutNegative;
    this.btnAllOutPositive = btnAllOutPositive;
    this.groupAllOutAlertMessage = groupAllOutAlertMessage;
    this.groupAllOutAlertTitle = groupAllOutAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KinGroupAllOutAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root stays
    // detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KinGroupAllOutAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching; the parent still supplies layout
    // params, and attaching happens below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kin_group_all_out_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KinGroupAllOutAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that could not be found.
    int id;
    missingId: {
      // Each step stores the ID before the lookup, so after any break the variable names exactly
      // the view that was not found.
      id = R.id.btn_all_out_negative;
      TextView btnAllOutNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOutNegative == null) {
        break missingId;
      }

      id = R.id.btn_all_out_positive;
      TextView btnAllOutPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOutPositive == null) {
        break missingId;
      }

      id = R.id.group_all_out_alert_message;
      TextView groupAllOutAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupAllOutAlertMessage == null) {
        break missingId;
      }

      id = R.id.group_all_out_alert_title;
      TextView groupAllOutAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupAllOutAlertTitle == null) {
        break missingId;
      }

      // Only reached when all four views were found; rootView must itself be a ConstraintLayout
      // for this cast to succeed.
      return new KinGroupAllOutAlertDialogBinding((ConstraintLayout) rootView, btnAllOutNegative,
          btnAllOutPositive, groupAllOutAlertMessage, groupAllOutAlertTitle);
    }
    // Turns the numeric ID left by the failed step into its resource name for the exception
    // message; for example, a missing message view yields a message naming
    // group_all_out_alert_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
