/*
 * Gives typed access to the toast layout: a ConstraintLayout root containing a message TextView
 * and a toast container ConstraintLayout. Both inflate overloads end in bind. bind looks up each
 * required child and throws a NullPointerException naming the first one that is missing.
 */
package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.commons.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the platform id android.R.id.message, not an id from this module's R.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout toastContainer;

  private SeLayoutToastBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull ConstraintLayout toastContainer) {
    this.rootView = rootView;
    this.message = message;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through addView, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.se_layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToastBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the id currently being looked up, so after a break it names the view that was not found.
    missingId: {
      id = android.R.id.message;
      // Uses the framework id, so the layout must declare the message view with that platform id.
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, android.R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.toast_container;
      ConstraintLayout toastContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // Only reached when both views were found. The root is cast to ConstraintLayout, which
      // throws if it is another type.
      return new SeLayoutToastBinding((ConstraintLayout) rootView, message, toastContainer);
    }
    // Turns the numeric id into its resource name, so the message names the missing view in a
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
