/*
 * Wraps the bottom_tap_dialog_layout view tree so callers get typed references to its five text
 * views and one image view instead of looking each up by id. Both inflate overloads end in bind,
 * and bind can also be called on a root that was inflated elsewhere. bind looks up the children in
 * a fixed order and stops at the first one that is absent, so a returned binding holds every view.
 * The root must be a ConstraintLayout, or the cast in bind throws ClassCastException.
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

public final class BottomTapDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomUpBlockUserEnable;

  @NonNull
  public final TextView bottomUpCameraEnable;

  @NonNull
  public final TextView bottomUpMicEnable;

  @NonNull
  public final TextView bottomUpScreenShareEnable;

  @NonNull
  public final TextView bottomUpUserNickname;

  @NonNull
  public final ImageView bottomUpUserSettingCancel;

  /**
   * Private, so instances only come from bind, which has already checked that none of these views
   * is null.
   */
  private BottomTapDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomUpBlockUserEnable, @NonNull TextView bottomUpCameraEnable,
      @NonNull TextView bottomUpMicEnable, @NonNull TextView bottomUpScreenShareEnable,
      @NonNull TextView bottomUpUserNickname, @NonNull ImageView bottomUpUserSettingCancel) {
    this.rootView = rootView;
    this.bottomUpBlockUserEnable = bottomUpBlockUserEnable;
    this.bottomUpCameraEnable = bottomUpCameraEnable;
    this.bottomUpMicEnable = bottomUpMicEnable;
    this.bottomUpScreenShareEnable = bottomUpScreenShareEnable;
    this.bottomUpUserNickname = bottomUpUserNickname;
    this.bottomUpUserSettingCancel = bottomUpUserSettingCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTapDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTapDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. This makes root the
    // layout's own top view, which bind needs, rather than the parent that LayoutInflater returns
    // when it attaches. Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.bottom_tap_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTapDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, landing on the throw
    // below; only a complete set of views reaches the constructor.
    missingId:
    {
      id = R.id.bottom_up_block_user_enable;
      TextView bottomUpBlockUserEnable = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpBlockUserEnable == null) {
        break missingId;
      }

      id = R.id.bottom_up_camera_enable;
      TextView bottomUpCameraEnable = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpCameraEnable == null) {
        break missingId;
      }

      id = R.id.bottom_up_mic_enable;
      TextView bottomUpMicEnable = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpMicEnable == null) {
        break missingId;
      }

      id = R.id.bottom_up_screen_share_enable;
      TextView bottomUpScreenShareEnable = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpScreenShareEnable == null) {
        break missingId;
      }

      id = R.id.bottom_up_user_nickname;
      TextView bottomUpUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpUserNickname == null) {
        break missingId;
      }

      id = R.id.bottom_up_user_setting_cancel;
      ImageView bottomUpUserSettingCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomUpUserSettingCancel == null) {
        break missingId;
      }

      return new BottomTapDialogLayoutBinding((ConstraintLayout) rootView, bottomUpBlockUserEnable,
          bottomUpCameraEnable, bottomUpMicEnable, bottomUpScreenShareEnable, bottomUpUserNickname,
          bottomUpUserSettingCancel);
    }
    // Turns the numeric id into its resource name so the message names the missing view, for
    // example one ending in bottom_up_mic_enable if only that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
