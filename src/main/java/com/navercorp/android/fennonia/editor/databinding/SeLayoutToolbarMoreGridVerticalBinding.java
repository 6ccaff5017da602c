package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Holds the views of se_layout_toolbar_more_grid_vertical: a divider and a RecyclerView list, both
 * required.
 */
public final class SeLayoutToolbarMoreGridVerticalBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final View seToolbarMoreDivider;

  @e0_2
  public final RecyclerView seToolbarMoreList;

  private SeLayoutToolbarMoreGridVerticalBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 View seToolbarMoreDivider, @e0_2 RecyclerView seToolbarMoreList) {
    this.rootView = rootView;
    this.seToolbarMoreDivider = seToolbarMoreDivider;
    this.seToolbarMoreList = seToolbarMoreList;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarMoreGridVerticalBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarMoreGridVerticalBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_grid_vertical, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException. The one-argument
    // inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarMoreGridVerticalBinding bind(@e0_2 View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.Id.se_toolbar_more_divider;
      View seToolbarMoreDivider = d_2.a(rootView, id);
      if (seToolbarMoreDivider == null) {
        break missingId;
      }

      // This is reached only after the divider was found, so a layout missing both reports only
      // the divider ID.
      id = R.Id.se_toolbar_more_list;
      RecyclerView seToolbarMoreList = (RecyclerView) d_2.a(rootView, id);
      if (seToolbarMoreList == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SeLayoutToolbarMoreGridVerticalBinding((ConstraintLayout) rootView,
          seToolbarMoreDivider, seToolbarMoreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
