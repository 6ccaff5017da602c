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
 * Holds the views of se_layout_toolbar_font_color_item. Fields are never null, because bind throws
 * before construction if either child is missing.
 */
public final class SeLayoutToolbarFontColorItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final View seRichtextFontColor;

  @e0_2
  public final ImageView seRichtextFontColorTextimage;

  private SeLayoutToolbarFontColorItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 View seRichtextFontColor, @e0_2 ImageView seRichtextFontColorTextimage) {
    this.rootView = rootView;
    this.seRichtextFontColor = seRichtextFontColor;
    this.seRichtextFontColorTextimage = seRichtextFontColorTextimage;
  }

  @Override
  @e0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static SeLayoutToolbarFontColorItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SeLayoutToolbarFontColorItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only supplies layout params, and
    // attaching is done below so bind gets the layout root.
    View root = inflater.inflate(R.layout.se_layout_toolbar_font_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SeLayoutToolbarFontColorItemBinding bind(@e0_2 View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.Id.se_richtext_font_color;
      View seRichtextFontColor = d_2.a(rootView, id);
      if (seRichtextFontColor == null) {
        break missingId;
      }

      id = R.Id.se_richtext_font_color_textimage;
      // A view with this ID that is not an ImageView fails with ClassCastException, not the
      // missing-view error.
      ImageView seRichtextFontColorTextimage = (ImageView) d_2.a(rootView, id);
      if (seRichtextFontColorTextimage == null) {
        break missingId;
      }

      return new SeLayoutToolbarFontColorItemBinding((ConstraintLayout) rootView,
          seRichtextFontColor, seRichtextFontColorTextimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
