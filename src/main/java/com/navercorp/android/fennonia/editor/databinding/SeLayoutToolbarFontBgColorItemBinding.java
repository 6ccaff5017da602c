/*
 * Binds a toolbar item layout made of a ConstraintLayout root and one ImageView, through the same
 * inflate-then-bind path as the other toolbar items: inflate creates the view tree and bind finds
 * the image by id and wraps it with the root.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarFontBgColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fontBgColorImage;

  private SeLayoutToolbarFontBgColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fontBgColorImage) {
    this.rootView = rootView;
    this.fontBgColorImage = fontBgColorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarFontBgColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is returned detached and its layout_ attributes are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarFontBgColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; the item is returned, and adding it below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.se_layout_toolbar_font_bg_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarFontBgColorItemBinding bind(@NonNull View rootView) {
    // With just one child to find, no labeled block is needed: the lookup either yields the image
    // or throws right away with its resource name.
    int id = R.id.font_bg_color_image;
    ImageView fontBgColorImage = ViewBindings.findChildViewById(rootView, id);
    if (fontBgColorImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the image is found, so a missing image is reported first; a root
    // of another type then throws ClassCastException.
    return new SeLayoutToolbarFontBgColorItemBinding((ConstraintLayout) rootView,
        fontBgColorImage);
  }
}
