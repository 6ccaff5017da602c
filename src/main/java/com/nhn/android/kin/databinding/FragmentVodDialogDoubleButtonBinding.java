package com.nhn.android.kin.databinding;

import I4.b_2;
import I4.c_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.ResourceIndex;

import g.N_2;
import g.P_2;

/**
 * Binds fragment_vod_dialog_double_button: a title plus negative and positive buttons, all
 * required.
 */
public final class FragmentVodDialogDoubleButtonBinding implements b_2 {
  @N_2
  private final ConstraintLayout rootView;

  @N_2
  public final TextView kinVodDialogMessageTitle;

  @N_2
  public final TextView kinVodDialogNegativeButton;

  @N_2
  public final TextView kinVodDialogPositiveButton;

  private FragmentVodDialogDoubleButtonBinding(@N_2 ConstraintLayout rootView,
      @N_2 TextView kinVodDialogMessageTitle,
      @N_2 TextView kinVodDialogNegativeButton,
      @N_2 TextView kinVodDialogPositiveButton) {
    this.rootView = rootView;
    this.kinVodDialogMessageTitle = kinVodDialogMessageTitle;
    this.kinVodDialogNegativeButton = kinVodDialogNegativeButton;
    this.kinVodDialogPositiveButton = kinVodDialogPositiveButton;
  }

  @Override
  @N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @N_2
  public static FragmentVodDialogDoubleButtonBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static FragmentVodDialogDoubleButtonBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // Root is returned unattached; with attachToParent true, addView below throws if parent is
    // null.
    View root = inflater.inflate(ResourceIndex.layout.fragment_vod_dialog_double_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static FragmentVodDialogDoubleButtonBinding bind(@N_2 View rootView) {
    int id;
    // Checks run title, negative, positive; the first null breaks out with id left on that view.
    missingId: {
      id = ResourceIndex.id.kinVodDialogMessageTitle;
      TextView kinVodDialogMessageTitle = (TextView) c_2.a(rootView, id);
      if (kinVodDialogMessageTitle == null) {
        break missingId;
      }

      id = ResourceIndex.id.kinVodDialogNegativeButton;
      TextView kinVodDialogNegativeButton = (TextView) c_2.a(rootView, id);
      if (kinVodDialogNegativeButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.kinVodDialogPositiveButton;
      TextView kinVodDialogPositiveButton = (TextView) c_2.a(rootView, id);
      if (kinVodDialogPositiveButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all three lookups succeed.
      return new FragmentVodDialogDoubleButtonBinding((ConstraintLayout) rootView,
          kinVodDialogMessageTitle, kinVodDialogNegativeButton, kinVodDialogPositiveButton);
    }
    // Reached only by a break; the exception names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
