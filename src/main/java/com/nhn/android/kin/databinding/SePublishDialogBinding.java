package com.nhn.android.kin.databinding;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhn.android.kin.ResourceIndex;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Typed handles to the se_publish_dialog layout. All six child fields are non-null, since bind
 * returns an instance only after every lookup succeeds.
 */
public final class SePublishDialogBinding implements ViewBinding {
  @NonNull2
  private final LinearLayout rootView;

  @NonNull2
  public final TextView cancel;

  @NonNull2
  public final ImageView sePublishDialogProgress;

  @NonNull2
  public final TextView tvCurrent;

  @NonNull2
  public final TextView tvMessage;

  @NonNull2
  public final TextView tvTotal;

  @NonNull2
  public final LinearLayout uploadContainer;

  private SePublishDialogBinding(@NonNull2 LinearLayout rootView, @NonNull2 TextView cancel,
      @NonNull2 ImageView sePublishDialogProgress, @NonNull2 TextView tvCurrent,
      @NonNull2 TextView tvMessage, @NonNull2 TextView tvTotal,
      @NonNull2 LinearLayout uploadContainer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.sePublishDialogProgress = sePublishDialogProgress;
    this.tvCurrent = tvCurrent;
    this.tvMessage = tvMessage;
    this.tvTotal = tvTotal;
    this.uploadContainer = uploadContainer;
  }

  @Override
  @NonNull2
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static SePublishDialogBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static SePublishDialogBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root handed to bind is always the layout root; the parent
    // only supplies layout params. With attachToParent true, a null parent throws
    // NullPointerException on addView.
    View root = inflater.inflate(ResourceIndex.layout.se_publish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as cancel, progress, current, message, total, container. The first absent view
   * stops the scan, and its resource name goes into the NullPointerException. rootView must be a
   * LinearLayout, or the cast throws ClassCastException.
   */
  @NonNull2
  public static SePublishDialogBinding bind(@NonNull2 View rootView) {
    // Tracks the lookup in progress, so the message names the view that was actually missing.
    int id;
    missingId: {
      id = ResourceIndex.IdResources.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ResourceIndex.IdResources.se_publish_dialog_progress;
      ImageView sePublishDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (sePublishDialogProgress == null) {
        break missingId;
      }

      id = ResourceIndex.IdResources.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = ResourceIndex.IdResources.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ResourceIndex.IdResources.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = ResourceIndex.IdResources.upload_container;
      LinearLayout uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      return new SePublishDialogBinding((LinearLayout) rootView, cancel, sePublishDialogProgress,
          tvCurrent, tvMessage, tvTotal, uploadContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
