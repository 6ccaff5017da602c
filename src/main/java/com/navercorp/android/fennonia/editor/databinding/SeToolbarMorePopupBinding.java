/*
 * Binds the se_toolbar_more_popup layout: a FrameLayout root with an arrow ImageView and an
 * itemsContainer LinearLayout. inflate builds the view detached, optionally adds it to the parent,
 * and passes it to bind. bind resolves arrow first and itemsContainer second, and returns a
 * binding only when both exist.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeToolbarMorePopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout itemsContainer;

  private SeToolbarMorePopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.itemsContainer = itemsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeToolbarMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeToolbarMorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.se_toolbar_more_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeToolbarMorePopupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of the block leaves the first missing ID. If
    // both views are absent, the message names arrow.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws a ClassCastException here,
      // after both lookups succeeded.
      return new SeToolbarMorePopupBinding((FrameLayout) rootView, arrow, itemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
