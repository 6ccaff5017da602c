/*
 * Binds the toolbar divider layout, a ConstraintLayout root holding one required child view.
 * inflate creates the tree and calls bind. bind either returns both views in a new instance or
 * throws a NullPointerException naming the absent child.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarItemDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers need a cast to use any subclass methods.
   */
  @NonNull
  public final View view;

  private SeLayoutToolbarItemDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false whatever attachToParent says; attaching happens only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.se_layout_toolbar_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarItemDividerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; a different root type throws ClassCastException here.
      return new SeLayoutToolbarItemDividerBinding((ConstraintLayout) rootView, view);
    }
    // Only one lookup precedes this line, so id is always R.id.view when the exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
