package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.commons.view.SEToolbarMoreViewPager;
import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Holds the views of se_layout_toolbar_more_grid_horizontal: a divider, a dot layout and an
 * SEToolbarMoreViewPager, none null once built.
 */
public final class SeLayoutToolbarMoreGridHorizontalBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final View seToolbarMoreDivider;

  @e0_2
  public final LinearLayout seToolbarMoreDotLayout;

  @e0_2
  public final SEToolbarMoreViewPager seToolbarMoreViewpager;

  private SeLayoutToolbarMoreGridHorizontalBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 View seToolbarMoreDivider, @e0_2 LinearLayout seToolbarMoreDotLayout,
      @e0_2 SEToolbarMoreViewPager seToolbarMoreViewpager) {
    this.rootView = rootView;
    this.seToolbarMoreDivider = seToolbarMoreDivider;
    this.seToolbarMoreDotLayout = seToolbarMoreDotLayout;
    this.seToolbarMoreViewpager = seToolbarMoreViewpager;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarMoreGridHorizontalBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarMoreGridHorizontalBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout root, which bind needs. addView below then
    // attaches it when asked.
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_grid_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarMoreGridHorizontalBinding bind(@e0_2 View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The divider ID is shared with the vertical grid binding, so both layouts report the same
      // name when it is missing.
      id = R.Id.se_toolbar_more_divider;
      View seToolbarMoreDivider = d_2.a(rootView, id);
      if (seToolbarMoreDivider == null) {
        break missingId;
      }

      id = R.Id.se_toolbar_more_dot_layout;
      LinearLayout seToolbarMoreDotLayout = (LinearLayout) d_2.a(rootView, id);
      if (seToolbarMoreDotLayout == null) {
        break missingId;
      }

      id = R.Id.se_toolbar_more_viewpager;
      // The view under this ID must be an SEToolbarMoreViewPager or a subclass. Otherwise
      // ClassCastException is thrown instead of the missing-view error.
      SEToolbarMoreViewPager seToolbarMoreViewpager = (SEToolbarMoreViewPager) d_2.a(rootView, id);
      if (seToolbarMoreViewpager == null) {
        break missingId;
      }

      return new SeLayoutToolbarMoreGridHorizontalBinding((ConstraintLayout) rootView,
          seToolbarMoreDivider, seToolbarMoreDotLayout, seToolbarMoreViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
