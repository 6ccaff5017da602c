package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.commons.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * View binding for se_layout_toast. A missing message or toast_container view fails at bind time,
 * not on first use.
 */
public final class SeLayoutToastBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final TextView message;

  @e0_2
  public final ConstraintLayout toastContainer;

  private SeLayoutToastBinding(@e0_2 ConstraintLayout rootView, @e0_2 TextView message,
      @e0_2 ConstraintLayout toastContainer) {
    this.rootView = rootView;
    this.message = message;
    this.toastContainer = toastContainer;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToastBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToastBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.se_layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToastBinding bind(@e0_2 View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of the block reports exactly the view that was
    // not found.
    missingId: {
      // message uses the platform id android.R.id.message, not an app resource id.
      id = android.R.id.message;
      TextView message = (TextView) d_2.a(rootView, android.R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.toast_container;
      ConstraintLayout toastContainer = (ConstraintLayout) d_2.a(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, apart from the toast_container child.
      return new SeLayoutToastBinding((ConstraintLayout) rootView, message, toastContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
