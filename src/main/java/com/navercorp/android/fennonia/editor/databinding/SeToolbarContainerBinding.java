/*
 * Wraps the se_toolbar_container layout and holds typed references to its root ConstraintLayout
 * and five child views: the speech, sticker and popup frames, and the main and component linear
 * layouts. Both inflate overloads inflate the layout resource and pass the result to bind, which
 * looks up each child by ID and builds the instance through the private constructor. bind also
 * accepts a view that already exists. It fails with a NullPointerException that names the first
 * missing ID, checking them in the order speech, sticker, component, main, popup.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeToolbarContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout seSpeechContainer;

  @NonNull
  public final FrameLayout seStickerContainer;

  @NonNull
  public final LinearLayout seToolbarComponentLayout;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than from
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout seToolbarContainer;

  @NonNull
  public final LinearLayout seToolbarMainLayout;

  @NonNull
  public final FrameLayout seToolbarPopupContainer;

  private SeToolbarContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout seSpeechContainer, @NonNull FrameLayout seStickerContainer,
      @NonNull LinearLayout seToolbarComponentLayout, @NonNull ConstraintLayout seToolbarContainer,
      @NonNull LinearLayout seToolbarMainLayout, @NonNull FrameLayout seToolbarPopupContainer) {
    this.rootView = rootView;
    this.seSpeechContainer = seSpeechContainer;
    this.seStickerContainer = seStickerContainer;
    this.seToolbarComponentLayout = seToolbarComponentLayout;
    this.seToolbarContainer = seToolbarContainer;
    this.seToolbarMainLayout = seToolbarMainLayout;
    this.seToolbarPopupContainer = seToolbarPopupContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeToolbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeToolbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, since
    // attachToRoot is false here. The add happens below, so if attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.se_toolbar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeToolbarContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before testing the result. A break out of this
    // labeled block therefore leaves id holding the ID of the view that was not found.
    missingId: {
      id = R.id.se_speech_container;
      FrameLayout seSpeechContainer = ViewBindings.findChildViewById(rootView, id);
      if (seSpeechContainer == null) {
        break missingId;
      }

      id = R.id.se_sticker_container;
      FrameLayout seStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (seStickerContainer == null) {
        break missingId;
      }

      id = R.id.se_toolbar_component_layout;
      LinearLayout seToolbarComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarComponentLayout == null) {
        break missingId;
      }

      // The root itself is the container. A root that is not a ConstraintLayout fails here with a
      // ClassCastException.
      ConstraintLayout seToolbarContainer = (ConstraintLayout) rootView;

      id = R.id.se_toolbar_main_layout;
      LinearLayout seToolbarMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarMainLayout == null) {
        break missingId;
      }

      id = R.id.se_toolbar_popup_container;
      FrameLayout seToolbarPopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (seToolbarPopupContainer == null) {
        break missingId;
      }

      return new SeToolbarContainerBinding((ConstraintLayout) rootView, seSpeechContainer,
          seStickerContainer, seToolbarComponentLayout, seToolbarContainer, seToolbarMainLayout,
          seToolbarPopupContainer);
    }
    // getResourceName turns the failed ID into its full resource name. For example, a layout
    // without se_sticker_container reports that ID even if later IDs are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
