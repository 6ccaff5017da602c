/*
 * Binds the player screen's layout, which holds a background image, a dim overlay view and a
 * player view inside a ConstraintLayout root. inflate produces the root and calls bind. bind
 * checks the three children in order and throws a NullPointerException naming the first missing
 * id. Otherwise it returns a binding whose fields are fixed for its lifetime.
 */
package com.nhn.android.kin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.naver.prismplayer.ui.PrismPlayerView;
import com.nhn.android.kin.ResourceIndex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityVodPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vodBackgroundDimView;

  @NonNull
  public final ImageView vodBackgroundImageView;

  @NonNull
  public final PrismPlayerView vodPrismPlayerView;

  /**
   * Refers to the same view as rootView. bind fills it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout vodRoot;

  private ActivityVodPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vodBackgroundDimView, @NonNull ImageView vodBackgroundImageView,
      @NonNull PrismPlayerView vodPrismPlayerView, @NonNull ConstraintLayout vodRoot) {
    this.rootView = rootView;
    this.vodBackgroundDimView = vodBackgroundDimView;
    this.vodBackgroundImageView = vodBackgroundImageView;
    this.vodPrismPlayerView = vodPrismPlayerView;
    this.vodRoot = vodRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIndex.layout.activity_vod_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIndex.id.vodBackgroundDimView;
      // Kept as a plain View. Unlike the other lookups no cast is applied, so any view class is
      // accepted under this id.
      View vodBackgroundDimView = ViewBindings.findChildViewById(rootView, id);
      if (vodBackgroundDimView == null) {
        break missingId;
      }

      id = ResourceIndex.id.vodBackgroundImageView;
      ImageView vodBackgroundImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodBackgroundImageView == null) {
        break missingId;
      }

      id = ResourceIndex.id.vodPrismPlayerView;
      PrismPlayerView vodPrismPlayerView = (PrismPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (vodPrismPlayerView == null) {
        break missingId;
      }

      // There is no lookup for vodRoot because the root serves as it, so only three ids can ever
      // be reported missing.
      ConstraintLayout vodRoot = (ConstraintLayout) rootView;

      return new ActivityVodPlayerBinding((ConstraintLayout) rootView, vodBackgroundDimView,
          vodBackgroundImageView, vodPrismPlayerView, vodRoot);
    }
    // Reached only when a break fired, so id names one of the three child lookups and never the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
