/*
 * Binds a two-button dialog layout, made of a title plus a negative and a positive button under a
 * ConstraintLayout root. Callers either inflate through the overloads or pass an existing root to
 * bind. bind looks up the title, then the negative button, then the positive button, and returns a
 * binding only when all three exist. Otherwise it throws a NullPointerException with the resource
 * name of the first missing id.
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

public final class FragmentVodDialogDoubleButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kinVodDialogMessageTitle;

  @NonNull
  public final TextView kinVodDialogNegativeButton;

  @NonNull
  public final TextView kinVodDialogPositiveButton;

  private FragmentVodDialogDoubleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kinVodDialogMessageTitle,
      @NonNull TextView kinVodDialogNegativeButton,
      @NonNull TextView kinVodDialogPositiveButton) {
    this.rootView = rootView;
    this.kinVodDialogMessageTitle = kinVodDialogMessageTitle;
    this.kinVodDialogNegativeButton = kinVodDialogNegativeButton;
    this.kinVodDialogPositiveButton = kinVodDialogPositiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodDialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets its layout params size the root without
    // attaching it. The addView call below attaches only on request, and it needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIndex.layout.fragment_vod_dialog_double_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDialogDoubleButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block takes the place of nested ifs. Any break skips the constructor call and
    // falls through to the error path, with id left at the lookup that failed.
    missingId: {
      id = ResourceIndex.id.kinVodDialogMessageTitle;
      TextView kinVodDialogMessageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kinVodDialogMessageTitle == null) {
        break missingId;
      }

      id = ResourceIndex.id.kinVodDialogNegativeButton;
      TextView kinVodDialogNegativeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kinVodDialogNegativeButton == null) {
        break missingId;
      }

      id = ResourceIndex.id.kinVodDialogPositiveButton;
      TextView kinVodDialogPositiveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kinVodDialogPositiveButton == null) {
        break missingId;
      }

      return new FragmentVodDialogDoubleButtonBinding((ConstraintLayout) rootView,
          kinVodDialogMessageTitle, kinVodDialogNegativeButton, kinVodDialogPositiveButton);
    }
    // getResourceName returns the package-qualified name. For example, if only the positive button
    // is absent, the message ends with <package>:id/kinVodDialogPositiveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
