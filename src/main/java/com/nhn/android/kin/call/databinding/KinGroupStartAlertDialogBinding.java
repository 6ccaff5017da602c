/*
 * Binds the group start alert dialog layout, exposing its ConstraintLayout root and four TextViews
 * (two acting as buttons, a message and a title) as final fields. Inflation, with or without a
 * parent, always ends in bind. bind resolves the views one by one and stops at the first ID it
 * cannot find. Callers holding a view from some other inflation can use bind alone to get the same
 * typed access.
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

public final class KinGroupStartAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView groupStartAlertMessage;

  @NonNull
  public final TextView groupStartAlertTitle;

  private KinGroupStartAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive,
      @NonNull TextView groupStartAlertMessage, @NonNull TextView groupStartAlertTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.groupStartAlertMessage = groupStartAlertMessage;
    this.groupStartAlertTitle = groupStartAlertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KinGroupStartAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller is left to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KinGroupStartAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call so the decision moves to the check below; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kin_group_start_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KinGroupStartAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that could not be found.
    int id;
    missingId: {
      // The four lookups share one id variable and one exit point, so adding a view means adding
      // another assign, lookup and break step before the constructor call.
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.group_start_alert_message;
      TextView groupStartAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupStartAlertMessage == null) {
        break missingId;
      }

      id = R.id.group_start_alert_title;
      TextView groupStartAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupStartAlertTitle == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the cast means bind only accepts a root that is a
      // ConstraintLayout.
      return new KinGroupStartAlertDialogBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, groupStartAlertMessage, groupStartAlertTitle);
    }
    // Runs only after a break, when id still holds the ID of the view that failed; if the title
    // alone were missing, the message would name group_start_alert_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
