/*
 * Binds the publish dialog layout that shows upload counters to typed fields. Its LinearLayout
 * root holds a cancel TextView, a progress ImageView, current, message and total TextViews, and an
 * upload container LinearLayout. Both inflate overloads end in bind, which checks the six children
 * in a fixed order. It builds the binding only when all six are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.nhn.android.kin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhn.android.kin.ResourceIndex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SePublishDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView sePublishDialogProgress;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final LinearLayout uploadContainer;

  private SePublishDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView sePublishDialogProgress, @NonNull TextView tvCurrent,
      @NonNull TextView tvMessage, @NonNull TextView tvTotal,
      @NonNull LinearLayout uploadContainer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.sePublishDialogProgress = sePublishDialogProgress;
    this.tvCurrent = tvCurrent;
    this.tvMessage = tvMessage;
    this.tvTotal = tvTotal;
    this.uploadContainer = uploadContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SePublishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SePublishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so bind receives the layout root and
    // not the parent.
    View root = inflater.inflate(ResourceIndex.layout.se_publish_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SePublishDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path below can report exactly which view was absent.
    int id;
    missingId: {
      id = ResourceIndex.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ResourceIndex.id.se_publish_dialog_progress;
      ImageView sePublishDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (sePublishDialogProgress == null) {
        break missingId;
      }

      id = ResourceIndex.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = ResourceIndex.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ResourceIndex.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = ResourceIndex.id.upload_container;
      // uploadContainer is found through the same descendant search as the others, so it must sit
      // below the root rather than be the root, even though both are LinearLayouts.
      LinearLayout uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SePublishDialogBinding((LinearLayout) rootView, cancel, sePublishDialogProgress,
          tvCurrent, tvMessage, tvTotal, uploadContainer);
    }
    // Example: if cancel, the progress image and tv_current are found but tv_message is not, id is
    // still ResourceIndex.id.tv_message here, and tv_total and upload_container are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
