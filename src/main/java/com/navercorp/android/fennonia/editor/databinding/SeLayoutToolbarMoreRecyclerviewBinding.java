/*
 * Binds a layout whose root is itself a RecyclerView and which exposes no child fields. inflate
 * creates the view and passes it to bind, which only null-checks and casts the root.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SeLayoutToolbarMoreRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Only bind calls this, after the root has passed the null check and the cast.
   */
  private SeLayoutToolbarMoreRecyclerviewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarMoreRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the list gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarMoreRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attachToParent is handled by the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarMoreRecyclerviewBinding bind(@NonNull View rootView) {
    // There are no children to find, so the only failure paths are a null rootView, which throws a
    // NullPointerException with the message "rootView", and a root that is not a RecyclerView,
    // which fails the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new SeLayoutToolbarMoreRecyclerviewBinding((RecyclerView) rootView);
  }
}
