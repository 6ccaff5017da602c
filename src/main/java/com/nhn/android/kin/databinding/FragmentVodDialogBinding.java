/*
 * Gives typed access to a dialog layout with one button, a title and a subtitle under a
 * ConstraintLayout root. Inflation goes through the inflate overloads into bind, and bind can also
 * be used on a view inflated elsewhere. bind requires all three text views and throws a
 * NullPointerException with the resource name of the first one it does not find.
 */
package com.nhn.android.kin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nhn.android.kin.ResourceIndex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentVodDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kinVodDialogButton;

  @NonNull
  public final TextView kinVodDialogMessageSubtitle;

  @NonNull
  public final TextView kinVodDialogMessageTitle;

  private FragmentVodDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kinVodDialogButton, @NonNull TextView kinVodDialogMessageSubtitle,
      @NonNull TextView kinVodDialogMessageTitle) {
    this.rootView = rootView;
    this.kinVodDialogButton = kinVodDialogButton;
    this.kinVodDialogMessageSubtitle = kinVodDialogMessageSubtitle;
    this.kinVodDialogMessageTitle = kinVodDialogMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that has no parent and was inflated without any layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIndex.layout.fragment_vod_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up first, then the subtitle, then the title. If both the button and
      // the title are absent, the error reports only the button id.
      id = ResourceIndex.id.kin_vod_dialog_button;
      TextView kinVodDialogButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kinVodDialogButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.kinVodDialogMessageSubtitle;
      TextView kinVodDialogMessageSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kinVodDialogMessageSubtitle == null) {
        break missingId;
      }

      id = ResourceIndex.id.kinVodDialogMessageTitle;
      TextView kinVodDialogMessageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kinVodDialogMessageTitle == null) {
        break missingId;
      }

      // Reached only when all three views are non-null, which is what allows the fields to carry
      // @NonNull. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentVodDialogBinding((ConstraintLayout) rootView, kinVodDialogButton,
          kinVodDialogMessageSubtitle, kinVodDialogMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
