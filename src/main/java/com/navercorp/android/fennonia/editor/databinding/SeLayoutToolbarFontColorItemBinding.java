/*
 * Binds the font-color toolbar item layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up two required children under that root
 * and wraps them, with the root, in a new instance. If a child is absent, bind throws a
 * NullPointerException naming it, so callers get either a fully filled object or none.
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

public final class SeLayoutToolbarFontColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View seRichtextFontColor;

  @NonNull
  public final ImageView seRichtextFontColorTextimage;

  /**
   * Private, so instances come only from bind, which has already checked each child argument for
   * null.
   */
  private SeLayoutToolbarFontColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View seRichtextFontColor, @NonNull ImageView seRichtextFontColorTextimage) {
    this.rootView = rootView;
    this.seRichtextFontColor = seRichtextFontColor;
    this.seRichtextFontColorTextimage = seRichtextFontColorTextimage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarFontColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to derive layout params from, and the root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarFontColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the parent only supplies layout params here,
    // and attaching is done by hand below so the root is added once.
    View root = inflater.inflate(R.layout.se_layout_toolbar_font_color_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarFontColorItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.se_richtext_font_color;
      View seRichtextFontColor = ViewBindings.findChildViewById(rootView, id);
      if (seRichtextFontColor == null) {
        break missingId;
      }

      id = R.id.se_richtext_font_color_textimage;
      ImageView seRichtextFontColorTextimage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seRichtextFontColorTextimage == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new SeLayoutToolbarFontColorItemBinding((ConstraintLayout) rootView,
          seRichtextFontColor, seRichtextFontColorTextimage);
    }
    // Reached only through a break. If the first view exists and the text image is missing, id is
    // R.id.se_richtext_font_color_textimage and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
