/*
 * Binds the editor toolbar layout: a ConstraintLayout root holding top and bottom dividers, a back
 * button, a horizontal item area and two FrameLayout option-bar containers. inflate builds the
 * tree from its layout resource and passes the root to bind. bind looks up seven children by id,
 * stops at the first one missing, and only then adds the root itself as seToolbarRoot. Every field
 * is final and non-null after construction, so callers reach these views with no further lookups
 * or null checks.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, like the top divider, so only View members are reachable without a
   * cast.
   */
  @NonNull
  public final View seHorizontalToolbarBottomDivider;

  @NonNull
  public final RelativeLayout seHorizontalToolbarItemContainer;

  @NonNull
  public final LinearLayout seHorizontalToolbarLayout;

  @NonNull
  public final FrameLayout seHorizontalToolbarOptionbarContainer;

  /**
   * A second FrameLayout container, distinct from seHorizontalToolbarOptionbarContainer; both are
   * found by their own ids.
   */
  @NonNull
  public final FrameLayout seHorizontalToolbarOverlapOptionbarContainer;

  @NonNull
  public final View seHorizontalToolbarTopDivider;

  /**
   * A ConstraintLayout rather than an image view, so any click handling goes on the whole
   * container.
   */
  @NonNull
  public final ConstraintLayout seToolbarBackButton;

  /**
   * Same object as rootView and the value of getRoot; it gets its own field without a separate
   * lookup.
   */
  @NonNull
  public final ConstraintLayout seToolbarRoot;

  private SeLayoutToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View seHorizontalToolbarBottomDivider,
      @NonNull RelativeLayout seHorizontalToolbarItemContainer,
      @NonNull LinearLayout seHorizontalToolbarLayout,
      @NonNull FrameLayout seHorizontalToolbarOptionbarContainer,
      @NonNull FrameLayout seHorizontalToolbarOverlapOptionbarContainer,
      @NonNull View seHorizontalToolbarTopDivider, @NonNull ConstraintLayout seToolbarBackButton,
      @NonNull ConstraintLayout seToolbarRoot) {
    this.rootView = rootView;
    this.seHorizontalToolbarBottomDivider = seHorizontalToolbarBottomDivider;
    this.seHorizontalToolbarItemContainer = seHorizontalToolbarItemContainer;
    this.seHorizontalToolbarLayout = seHorizontalToolbarLayout;
    this.seHorizontalToolbarOptionbarContainer = seHorizontalToolbarOptionbarContainer;
    this.seHorizontalToolbarOverlapOptionbarContainer = seHorizontalToolbarOverlapOptionbarContainer;
    this.seHorizontalToolbarTopDivider = seHorizontalToolbarTopDivider;
    this.seToolbarBackButton = seToolbarBackButton;
    this.seToolbarRoot = seToolbarRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the toolbar comes back detached and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout params; attach is false so the toolbar root
    // is returned, and it is added below when requested.
    View root = inflater.inflate(R.layout.se_layout_toolbar, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutToolbarBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Lookups run in field order, so with several children missing the one reported is the first
    // in this sequence, e.g. the bottom divider before the back button.
    missingId: {
      id = R.id.se_horizontal_toolbar_bottom_divider;
      View seHorizontalToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (seHorizontalToolbarBottomDivider == null) {
        break missingId;
      }

      id = R.id.se_horizontal_toolbar_item_container;
      RelativeLayout seHorizontalToolbarItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (seHorizontalToolbarItemContainer == null) {
        break missingId;
      }

      id = R.id.se_horizontal_toolbar_layout;
      LinearLayout seHorizontalToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seHorizontalToolbarLayout == null) {
        break missingId;
      }

      id = R.id.se_horizontal_toolbar_optionbar_container;
      FrameLayout seHorizontalToolbarOptionbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seHorizontalToolbarOptionbarContainer == null) {
        break missingId;
      }

      id = R.id.se_horizontal_toolbar_overlap_optionbar_container;
      FrameLayout seHorizontalToolbarOverlapOptionbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seHorizontalToolbarOverlapOptionbarContainer == null) {
        break missingId;
      }

      id = R.id.se_horizontal_toolbar_top_divider;
      View seHorizontalToolbarTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (seHorizontalToolbarTopDivider == null) {
        break missingId;
      }

      id = R.id.se_toolbar_back_button;
      ConstraintLayout seToolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarBackButton == null) {
        break missingId;
      }

      // Reached only once all seven children are found; a root of the wrong type then throws
      // ClassCastException here, after any missing-id error would already have been raised.
      ConstraintLayout seToolbarRoot = (ConstraintLayout) rootView;

      // rootView is passed twice, once as the holder's root and once as seToolbarRoot.
      return new SeLayoutToolbarBinding((ConstraintLayout) rootView,
          seHorizontalToolbarBottomDivider, seHorizontalToolbarItemContainer,
          seHorizontalToolbarLayout, seHorizontalToolbarOptionbarContainer,
          seHorizontalToolbarOverlapOptionbarContainer, seHorizontalToolbarTopDivider,
          seToolbarBackButton, seToolbarRoot);
    }
    // If only the back button is missing, id is R.id.se_toolbar_back_button and the message ends
    // in id/se_toolbar_back_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
