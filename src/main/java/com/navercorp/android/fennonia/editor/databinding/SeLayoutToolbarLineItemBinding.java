package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Holds the views of se_layout_toolbar_line_item. imageView is never null once built.
 */
public final class SeLayoutToolbarLineItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView imageView;

  private SeLayoutToolbarLineItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarLineItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarLineItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Pass the parent even when not attaching, because the inflater uses it for the root's layout
    // params. A null parent leaves them unset.
    View root = inflater.inflate(R.layout.se_layout_toolbar_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarLineItemBinding bind(@e0_2 View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.Id.imageView;
      ImageView imageView = (ImageView) d_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new SeLayoutToolbarLineItemBinding((ConstraintLayout) rootView, imageView);
    }
    // An ID unknown to these resources makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
