/*
 * Binds the publish progress dialog layout, a LinearLayout root holding one ImageView and one
 * TextView, to typed fields. inflate inflates the layout and optionally attaches it, then bind
 * looks up both children in order. If either is absent, bind throws a NullPointerException naming
 * the first missing id, so a returned binding always has both views.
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

public final class SeDialogPublishProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sePublishDialogProgress;

  @NonNull
  public final TextView tvMessage;

  private SeDialogPublishProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sePublishDialogProgress, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.sePublishDialogProgress = sePublishDialogProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeDialogPublishProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeDialogPublishProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the return value; parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(ResourceIndex.layout.se_dialog_publish_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeDialogPublishProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIndex.id.se_publish_dialog_progress;
      ImageView sePublishDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (sePublishDialogProgress == null) {
        break missingId;
      }

      id = ResourceIndex.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new SeDialogPublishProgressBinding((LinearLayout) rootView, sePublishDialogProgress,
          tvMessage);
    }
    // id still holds the failed lookup; for example, if only the image was found, the message
    // names tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
