package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.fennonia.gallerypicker.ui.R;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

public final class SeGpGroupImagePreviewItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView image;

  private SeGpGroupImagePreviewItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeGpGroupImagePreviewItemBinding bind(@e0_2 View rootView) {
    int id;
    // Leaving this block early falls through to the exception, which names the missing view by its
    // resource name.
    missingId: {
      id = R.ViewIds.image;
      ImageView image = (ImageView) d_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new SeGpGroupImagePreviewItemBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @e0_2
  public static SeGpGroupImagePreviewItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeGpGroupImagePreviewItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added below, so passing true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.se_gp_group_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
