/*
 * Binds the se_uploadable_placeholder_view_with_shadow layout, giving typed access to its
 * ConstraintLayout root, an icon ImageView and an SETextView named text. inflate produces the view
 * detached, optionally adds it to the parent, and hands it to bind. bind checks icon before text
 * and builds the instance only when both are found.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeUploadablePlaceholderViewWithShadowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same view as rootView; bind fills both fields from one root cast.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SETextView text;

  private SeUploadablePlaceholderViewWithShadowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull SETextView text) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeUploadablePlaceholderViewWithShadowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeUploadablePlaceholderViewWithShadowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.se_uploadable_placeholder_view_with_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeUploadablePlaceholderViewWithShadowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the container, so no lookup or ID check is done for it. A root of
      // another type throws a ClassCastException before any child ID is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      SETextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SeUploadablePlaceholderViewWithShadowBinding((ConstraintLayout) rootView, container,
          icon, text);
    }
    // Reached only through a break, when id holds the first missing ID. That is icon when both
    // views are absent, and text when only text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
