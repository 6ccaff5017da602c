package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Holds the views of se_layout_toolbar_more_recyclerview_item: an ImageView and a TextView, both
 * non-null once built.
 */
public final class SeLayoutToolbarMoreRecyclerviewItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView seToolbarMoreItemImageview;

  @e0_2
  public final TextView seToolbarMoreItemTextview;

  private SeLayoutToolbarMoreRecyclerviewItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ImageView seToolbarMoreItemImageview, @e0_2 TextView seToolbarMoreItemTextview) {
    this.rootView = rootView;
    this.seToolbarMoreItemImageview = seToolbarMoreItemImageview;
    this.seToolbarMoreItemTextview = seToolbarMoreItemTextview;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarMoreRecyclerviewItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarMoreRecyclerviewItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done below so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.se_layout_toolbar_more_recyclerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarMoreRecyclerviewItemBinding bind(@e0_2 View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.Id.se_toolbar_more_item_imageview;
      ImageView seToolbarMoreItemImageview = (ImageView) d_2.a(rootView, id);
      if (seToolbarMoreItemImageview == null) {
        break missingId;
      }

      id = R.Id.se_toolbar_more_item_textview;
      // A view under this ID that is not a TextView throws ClassCastException instead of the
      // missing-view error.
      TextView seToolbarMoreItemTextview = (TextView) d_2.a(rootView, id);
      if (seToolbarMoreItemTextview == null) {
        break missingId;
      }

      return new SeLayoutToolbarMoreRecyclerviewItemBinding((ConstraintLayout) rootView,
          seToolbarMoreItemImageview, seToolbarMoreItemTextview);
    }
    // id holds the ID that was missing. An ID unknown to these resources makes getResourceName
    // throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
