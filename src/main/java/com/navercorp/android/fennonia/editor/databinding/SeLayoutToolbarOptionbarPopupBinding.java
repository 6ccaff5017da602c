/*
 * Gives typed access to a popup form of the option bar, rooted in a FrameLayout. It holds an arrow
 * image and an items container alongside the back button, horizontal row and scroll view. Both
 * inflate overloads end in bind, which looks up the five children in a fixed order and stops at
 * the first one missing. The private constructor is reached only from bind, so the public fields
 * are never null and never reassigned.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarOptionbarPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first in bind, so if both the arrow and a later view are missing, the arrow's ID is
   * the one reported.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final ConstraintLayout seToolbarOptionbarBackButton;

  @NonNull
  public final LinearLayout seToolbarOptionbarHorizontalLayout;

  @NonNull
  public final HorizontalScrollView seToolbarOptionbarHorizontalScrollview;

  private SeLayoutToolbarOptionbarPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrow, @NonNull LinearLayout itemsContainer,
      @NonNull ConstraintLayout seToolbarOptionbarBackButton,
      @NonNull LinearLayout seToolbarOptionbarHorizontalLayout,
      @NonNull HorizontalScrollView seToolbarOptionbarHorizontalScrollview) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.itemsContainer = itemsContainer;
    this.seToolbarOptionbarBackButton = seToolbarOptionbarBackButton;
    this.seToolbarOptionbarHorizontalLayout = seToolbarOptionbarHorizontalLayout;
    this.seToolbarOptionbarHorizontalScrollview = seToolbarOptionbarHorizontalScrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarOptionbarPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout parameters. The caller adds it to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarOptionbarPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand below instead. This
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.se_layout_toolbar_optionbar_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarOptionbarPopupBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each lookup first stores its ID in id, then breaks out if the view is null. Control only
    // reaches the code after this block through a break, so id names exactly the child that
    // failed. For example, if the arrow and items container are found but the back button is not,
    // the message names se_toolbar_optionbar_back_button.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      // Uses the same ID constant as the option bar binding. Each lookup searches only this
      // rootView's subtree, so the two layouts do not conflict.
      id = R.id.se_toolbar_optionbar_back_button;
      ConstraintLayout seToolbarOptionbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarOptionbarBackButton == null) {
        break missingId;
      }

      id = R.id.se_toolbar_optionbar_horizontal_layout;
      LinearLayout seToolbarOptionbarHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarOptionbarHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.se_toolbar_optionbar_horizontal_scrollview;
      HorizontalScrollView seToolbarOptionbarHorizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarOptionbarHorizontalScrollview == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a FrameLayout. Unlike
      // the option bar binding, the root is not copied into a second field.
      return new SeLayoutToolbarOptionbarPopupBinding((FrameLayout) rootView, arrow, itemsContainer,
          seToolbarOptionbarBackButton, seToolbarOptionbarHorizontalLayout,
          seToolbarOptionbarHorizontalScrollview);
    }
    // Converts the numeric ID into its resource name so the NullPointerException says which child
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
