/*
 * Wraps the se_ct_circle_uploadable_placeholder_view layout, a ConstraintLayout root holding an
 * icon image and a text view, in a plain view-binding object with no observable data. inflate
 * builds the hierarchy and hands it to bind. bind looks up each child by id and stops at the first
 * one that is missing. getRoot and the container field both refer to the same root view.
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

public final class SeCtCircleUploadablePlaceholderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SETextView text;

  private SeCtCircleUploadablePlaceholderViewBinding(@NonNull ConstraintLayout rootView,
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
  public static SeCtCircleUploadablePlaceholderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeCtCircleUploadablePlaceholderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent set to false and added by hand afterwards, so
    // parent only supplies layout parameters. When attachToParent is true and parent is null, the
    // addView call throws.
    View root = inflater.inflate(R.layout.se_ct_circle_uploadable_placeholder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeCtCircleUploadablePlaceholderViewBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. When a lookup breaks out of the labeled
    // block, the error can then name the absent view; for example, a layout without a text view
    // reports the resource name of R.id.text.
    int id;
    missingId: {
      // The root itself serves as the container, so this cast throws ClassCastException if the
      // given view is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      SETextView text = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SeCtCircleUploadablePlaceholderViewBinding((ConstraintLayout) rootView, container,
          icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
