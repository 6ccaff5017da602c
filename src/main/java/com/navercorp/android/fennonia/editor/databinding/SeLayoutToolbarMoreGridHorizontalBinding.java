/*
 * Binds the horizontal "more" toolbar layout. inflate builds the tree and hands its root to bind.
 * bind looks up three required children in order: a divider, a dot container and a custom pager.
 * It wraps them with the ConstraintLayout root in a new instance. The first child that cannot be
 * found stops the search, and bind throws a NullPointerException naming that child's resource.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.commons.view.SEToolbarMoreViewPager;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarMoreGridHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View; the binding gives it no more specific type.
   */
  @NonNull
  public final View seToolbarMoreDivider;

  @NonNull
  public final LinearLayout seToolbarMoreDotLayout;

  /**
   * The layout must declare this class or a subclass under its id, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SEToolbarMoreViewPager seToolbarMoreViewpager;

  private SeLayoutToolbarMoreGridHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View seToolbarMoreDivider, @NonNull LinearLayout seToolbarMoreDotLayout,
      @NonNull SEToolbarMoreViewPager seToolbarMoreViewpager) {
    this.rootView = rootView;
    this.seToolbarMoreDivider = seToolbarMoreDivider;
    this.seToolbarMoreDotLayout = seToolbarMoreDotLayout;
    this.seToolbarMoreViewpager = seToolbarMoreViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarMoreGridHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarMoreGridHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does, so a true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_grid_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarMoreGridHorizontalBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in declaration order and set id first. If the divider and dot layout exist but
    // the pager does not, the break carries R.id.se_toolbar_more_viewpager, and that name is what
    // the exception reports.
    missingId: {
      id = R.id.se_toolbar_more_divider;
      View seToolbarMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMoreDivider == null) {
        break missingId;
      }

      id = R.id.se_toolbar_more_dot_layout;
      LinearLayout seToolbarMoreDotLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMoreDotLayout == null) {
        break missingId;
      }

      id = R.id.se_toolbar_more_viewpager;
      // A found view of another class fails this cast with ClassCastException instead of counting
      // as missing.
      SEToolbarMoreViewPager seToolbarMoreViewpager = (SEToolbarMoreViewPager) ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMoreViewpager == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout.
      return new SeLayoutToolbarMoreGridHorizontalBinding((ConstraintLayout) rootView,
          seToolbarMoreDivider, seToolbarMoreDotLayout, seToolbarMoreViewpager);
    }
    // Reached only after a break, so id is always set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
