package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.call.AppResources;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Holds the four TextViews of kin_group_all_out_alert_dialog. The two buttons are TextViews here,
 * so changing them to Button in the layout would change these field types.
 */
public final class KinGroupAllOutAlertDialogBinding implements ViewBinding {
  @NonNull2
  private final ConstraintLayout rootView;

  @NonNull2
  public final TextView btnAllOutNegative;

  @NonNull2
  public final TextView btnAllOutPositive;

  @NonNull2
  public final TextView groupAllOutAlertMessage;

  @NonNull2
  public final TextView groupAllOutAlertTitle;

  private KinGroupAllOutAlertDialogBinding(@NonNull2 ConstraintLayout rootView,
      @NonNull2 TextView btnAllOutNegative, @NonNull2 TextView btnAllOutPositive,
      @NonNull2 TextView groupAllOutAlertMessage, @NonNull2 TextView groupAllOutAlertTitle) {
    this.rootView = rootView;
    this.btnAllOutNegative = btnAllOutNegative;
    this.btnAllOutPositive = btnAllOutPositive;
    this.groupAllOutAlertMessage = groupAllOutAlertMessage;
    this.groupAllOutAlertTitle = groupAllOutAlertTitle;
  }

  @Override
  @NonNull2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static KinGroupAllOutAlertDialogBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull2
  public static KinGroupAllOutAlertDialogBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent only supplies layout params, and attaching is left to
    // the check below so it happens at most once.
    View root = inflater.inflate(AppResources.layout.kin_group_all_out_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static KinGroupAllOutAlertDialogBinding bind(@NonNull2 View rootView) {
    // Leaves the block with the ID of the first view that could not be found.
    int id;
    missingId: {
      id = AppResources.ViewIds.btn_all_out_negative;
      TextView btnAllOutNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOutNegative == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btn_all_out_positive;
      TextView btnAllOutPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnAllOutPositive == null) {
        break missingId;
      }

      id = AppResources.ViewIds.group_all_out_alert_message;
      TextView groupAllOutAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupAllOutAlertMessage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.group_all_out_alert_title;
      TextView groupAllOutAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupAllOutAlertTitle == null) {
        break missingId;
      }

      // A root other than ConstraintLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      return new KinGroupAllOutAlertDialogBinding((ConstraintLayout) rootView, btnAllOutNegative,
          btnAllOutPositive, groupAllOutAlertMessage, groupAllOutAlertTitle);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, and that
    // replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
