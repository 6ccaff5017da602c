/*
 * Holds the views of more_menu_dialog_layout: a ConstraintLayout root, a cancel ImageView and the
 * menuPip TextView. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up each child by id and throws at the first one that is missing.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.kin.call.R;

public final class MoreMenuDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomUpUserSettingCancel;

  @NonNull
  public final TextView menuPip;

  private MoreMenuDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomUpUserSettingCancel, @NonNull TextView menuPip) {
    this.rootView = rootView;
    this.bottomUpUserSettingCancel = bottomUpUserSettingCancel;
    this.menuPip = menuPip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself when asked; attachToParent
    // true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.more_menu_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each break skips the constructor and leaves id set to the first view not found, checking the
    // cancel button first and then menuPip.
    missingId: {
      id = R.id.bottom_up_user_setting_cancel;
      ImageView bottomUpUserSettingCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpUserSettingCancel == null) {
        break missingId;
      }

      id = R.id.menu_pip;
      TextView menuPip = ViewBindings.findChildViewById(rootView, id);
      if (menuPip == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise the cast fails.
      return new MoreMenuDialogLayoutBinding((ConstraintLayout) rootView,
          bottomUpUserSettingCancel, menuPip);
    }
    // The exception message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
