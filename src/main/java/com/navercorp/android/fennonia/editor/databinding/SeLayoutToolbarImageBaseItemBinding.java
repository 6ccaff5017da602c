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
 * Holds the views of se_layout_toolbar_image_base_item. seToolbarImageItemRoot and the private
 * root are always the same object.
 */
public final class SeLayoutToolbarImageBaseItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView imageView;

  @e0_2
  public final ConstraintLayout seToolbarImageItemRoot;

  private SeLayoutToolbarImageBaseItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ImageView imageView, @e0_2 ConstraintLayout seToolbarImageItemRoot) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.seToolbarImageItemRoot = seToolbarImageItemRoot;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarImageBaseItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarImageBaseItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.se_layout_toolbar_image_base_item, parent, false);
    // attachToParent true needs a non-null parent. The one-argument inflate always passes false,
    // so a null parent is fine there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarImageBaseItemBinding bind(@e0_2 View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.Id.imageView;
      ImageView imageView = (ImageView) d_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This field is the root itself, so it needs no lookup or null check. A root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout seToolbarImageItemRoot = (ConstraintLayout) rootView;

      return new SeLayoutToolbarImageBaseItemBinding((ConstraintLayout) rootView, imageView,
          seToolbarImageItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
