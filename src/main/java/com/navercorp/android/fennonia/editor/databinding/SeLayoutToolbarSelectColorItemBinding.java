/*
 * Gives typed access to a color item: three image views inside a FrameLayout root. inflate always
 * passes the new tree to bind. bind finds the checked image, the none image and the color view in
 * that order, and stops at the first one missing. The root is stored twice, as rootView and as
 * textColorItemLayout, and both refer to the same FrameLayout.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarSelectColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView seRichtextSelectColorCheckedImage;

  @NonNull
  public final ImageView seRichtextSelectColorNoneImage;

  @NonNull
  public final ImageView seRichtextSelectColorView;

  /**
   * The same object as rootView, obtained by casting the root rather than by searching its
   * children.
   */
  @NonNull
  public final FrameLayout textColorItemLayout;

  private SeLayoutToolbarSelectColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView seRichtextSelectColorCheckedImage,
      @NonNull ImageView seRichtextSelectColorNoneImage,
      @NonNull ImageView seRichtextSelectColorView,
      @NonNull FrameLayout textColorItemLayout) {
    this.rootView = rootView;
    this.seRichtextSelectColorCheckedImage = seRichtextSelectColorCheckedImage;
    this.seRichtextSelectColorNoneImage = seRichtextSelectColorNoneImage;
    this.seRichtextSelectColorView = seRichtextSelectColorView;
    this.textColorItemLayout = textColorItemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarSelectColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container shapes the root's layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarSelectColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout parameters. Attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.se_layout_toolbar_select_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarSelectColorItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so whichever view is missing first is the one named. For
    // example, if the checked image exists but the none image does not, the message names
    // se_richtext_select_color_none_image, and the color view is never looked up.
    missingId: {
      id = R.id.se_richtext_select_color_checked_image;
      ImageView seRichtextSelectColorCheckedImage = ViewBindings.findChildViewById(rootView, id);
      if (seRichtextSelectColorCheckedImage == null) {
        break missingId;
      }

      id = R.id.se_richtext_select_color_none_image;
      ImageView seRichtextSelectColorNoneImage = ViewBindings.findChildViewById(rootView, id);
      if (seRichtextSelectColorNoneImage == null) {
        break missingId;
      }

      id = R.id.se_richtext_select_color_view;
      ImageView seRichtextSelectColorView = ViewBindings.findChildViewById(rootView, id);
      if (seRichtextSelectColorView == null) {
        break missingId;
      }

      // No lookup is made for this field. It is the root itself, and the cast fails if the root is
      // not a FrameLayout.
      FrameLayout textColorItemLayout = (FrameLayout) rootView;

      // rootView is cast a second time here, so rootView and textColorItemLayout end up pointing
      // to the same view.
      return new SeLayoutToolbarSelectColorItemBinding((FrameLayout) rootView,
          seRichtextSelectColorCheckedImage, seRichtextSelectColorNoneImage,
          seRichtextSelectColorView, textColorItemLayout);
    }
    // Runs only after a break. It turns the stored ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
