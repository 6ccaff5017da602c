/*
 * Gives typed access to a tooltip layout made of an arrow image and a SETextView message box
 * inside a RelativeLayout root. inflate creates the tree and calls bind. bind looks for the arrow,
 * then the message box, and throws a NullPointerException naming the first one that is absent.
 * Fields are set only in the private constructor, so a returned binding always has both views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutVideoToolbarTextTooltipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView seLayoutToolbarTextTooltipArrow;

  @NonNull
  public final SETextView seLayoutToolbarTextTooltipMessagebox;

  private SeLayoutVideoToolbarTextTooltipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView seLayoutToolbarTextTooltipArrow,
      @NonNull SETextView seLayoutToolbarTextTooltipMessagebox) {
    this.rootView = rootView;
    this.seLayoutToolbarTextTooltipArrow = seLayoutToolbarTextTooltipArrow;
    this.seLayoutToolbarTextTooltipMessagebox = seLayoutToolbarTextTooltipMessagebox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutVideoToolbarTextTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left detached, and its layout parameters are not resolved for
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutVideoToolbarTextTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters. Attaching is done
    // only by addView below, which fails when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.se_layout_video_toolbar_text_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutVideoToolbarTextTooltipBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id tracks the lookup in progress. If the arrow is found but the message box is not, id holds
    // R.id.se_layout_toolbar_text_tooltip_messagebox when the exception is built.
    missingId: {
      id = R.id.se_layout_toolbar_text_tooltip_arrow;
      ImageView seLayoutToolbarTextTooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (seLayoutToolbarTextTooltipArrow == null) {
        break missingId;
      }

      id = R.id.se_layout_toolbar_text_tooltip_messagebox;
      // The SETextView type is inferred from this variable, so a view with this ID of another
      // class throws ClassCastException here.
      SETextView seLayoutToolbarTextTooltipMessagebox = ViewBindings.findChildViewById(rootView, id);
      if (seLayoutToolbarTextTooltipMessagebox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when both children
      // were found.
      return new SeLayoutVideoToolbarTextTooltipBinding((RelativeLayout) rootView,
          seLayoutToolbarTextTooltipArrow, seLayoutToolbarTextTooltipMessagebox);
    }
    // Turns the ID left in id into a readable resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
