/*
 * Binds the vertical "more" toolbar layout: a ConstraintLayout root with a divider and a
 * RecyclerView list, both required. inflate produces the tree and passes its root to bind. bind
 * checks the children in that order and returns all three views, or throws a NullPointerException
 * naming the first child it could not find.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarMoreGridVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View seToolbarMoreDivider;

  /**
   * Cast to RecyclerView in bind, so the layout must declare RecyclerView or a subclass under this
   * id.
   */
  @NonNull
  public final RecyclerView seToolbarMoreList;

  private SeLayoutToolbarMoreGridVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View seToolbarMoreDivider, @NonNull RecyclerView seToolbarMoreList) {
    this.rootView = rootView;
    this.seToolbarMoreDivider = seToolbarMoreDivider;
    this.seToolbarMoreList = seToolbarMoreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarMoreGridVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarMoreGridVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the branch below attaches by hand when asked, and needs
    // a non-null parent to do so.
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_grid_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarMoreGridVerticalBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // If the divider is missing, the break comes with id = R.id.se_toolbar_more_divider and the
    // list is never searched; if only the list is missing, id is R.id.se_toolbar_more_list.
    missingId: {
      id = R.id.se_toolbar_more_divider;
      View seToolbarMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMoreDivider == null) {
        break missingId;
      }

      id = R.id.se_toolbar_more_list;
      RecyclerView seToolbarMoreList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMoreList == null) {
        break missingId;
      }

      // Both children are non-null at this point; a root that is not a ConstraintLayout fails the
      // cast with ClassCastException.
      return new SeLayoutToolbarMoreGridVerticalBinding((ConstraintLayout) rootView,
          seToolbarMoreDivider, seToolbarMoreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
