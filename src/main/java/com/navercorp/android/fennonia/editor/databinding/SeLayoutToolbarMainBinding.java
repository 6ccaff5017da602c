package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Holds the views of se_layout_toolbar_main: two item containers, a dim image and the scroll view
 * for secondary items. All four are required, and bind throws if any is missing.
 */
public final class SeLayoutToolbarMainBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final LinearLayout primaryItemsContainer;

  @e0_2
  public final ImageView scrollViewDim;

  @e0_2
  public final LinearLayout secondaryItemsContainer;

  @e0_2
  public final HorizontalScrollView secondaryItemsScrollview;

  private SeLayoutToolbarMainBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 LinearLayout primaryItemsContainer, @e0_2 ImageView scrollViewDim,
      @e0_2 LinearLayout secondaryItemsContainer,
      @e0_2 HorizontalScrollView secondaryItemsScrollview) {
    this.rootView = rootView;
    this.primaryItemsContainer = primaryItemsContainer;
    this.scrollViewDim = scrollViewDim;
    this.secondaryItemsContainer = secondaryItemsContainer;
    this.secondaryItemsScrollview = secondaryItemsScrollview;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarMainBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarMainBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the inflater returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.se_layout_toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarMainBinding bind(@e0_2 View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Checks run in field order. If several views are missing, only the first is reported, with
      // primaryItemsContainer checked before the others.
      id = R.Id.primaryItemsContainer;
      LinearLayout primaryItemsContainer = (LinearLayout) d_2.a(rootView, id);
      if (primaryItemsContainer == null) {
        break missingId;
      }

      id = R.Id.scrollViewDim;
      ImageView scrollViewDim = (ImageView) d_2.a(rootView, id);
      if (scrollViewDim == null) {
        break missingId;
      }

      id = R.Id.secondaryItemsContainer;
      LinearLayout secondaryItemsContainer = (LinearLayout) d_2.a(rootView, id);
      if (secondaryItemsContainer == null) {
        break missingId;
      }

      id = R.Id.secondaryItemsScrollview;
      // This lookup is cast to HorizontalScrollView. A view of another type under this ID throws
      // ClassCastException rather than the missing-view error.
      HorizontalScrollView secondaryItemsScrollview = (HorizontalScrollView) d_2.a(rootView, id);
      if (secondaryItemsScrollview == null) {
        break missingId;
      }

      return new SeLayoutToolbarMainBinding((ConstraintLayout) rootView, primaryItemsContainer,
          scrollViewDim, secondaryItemsContainer, secondaryItemsScrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
