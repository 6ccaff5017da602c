package com.nhn.android.kin.databinding;

import I4.b_2;
import I4.c_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.naver.prismplayer.ui.PrismPlayerView;
import com.nhn.android.kin.ResourceIndex;

import g.N_2;
import g.P_2;

/**
 * Binds activity_vod_player; vodRoot and rootView refer to the same root view.
 */
public final class ActivityVodPlayerBinding implements b_2 {
  @N_2
  private final ConstraintLayout rootView;

  @N_2
  public final View vodBackgroundDimView;

  @N_2
  public final ImageView vodBackgroundImageView;

  @N_2
  public final PrismPlayerView vodPrismPlayerView;

  @N_2
  public final ConstraintLayout vodRoot;

  private ActivityVodPlayerBinding(@N_2 ConstraintLayout rootView,
      @N_2 View vodBackgroundDimView, @N_2 ImageView vodBackgroundImageView,
      @N_2 PrismPlayerView vodPrismPlayerView, @N_2 ConstraintLayout vodRoot) {
    this.rootView = rootView;
    this.vodBackgroundDimView = vodBackgroundDimView;
    this.vodBackgroundImageView = vodBackgroundImageView;
    this.vodPrismPlayerView = vodPrismPlayerView;
    this.vodRoot = vodRoot;
  }

  @Override
  @N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @N_2
  public static ActivityVodPlayerBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static ActivityVodPlayerBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(ResourceIndex.layout.activity_vod_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static ActivityVodPlayerBinding bind(@N_2 View rootView) {
    int id;
    missingId: {
      id = ResourceIndex.id.vodBackgroundDimView;
      // No cast: the dim view is kept as a plain View, so any view type with this id is accepted.
      View vodBackgroundDimView = c_2.a(rootView, id);
      if (vodBackgroundDimView == null) {
        break missingId;
      }

      id = ResourceIndex.id.vodBackgroundImageView;
      ImageView vodBackgroundImageView = (ImageView) c_2.a(rootView, id);
      if (vodBackgroundImageView == null) {
        break missingId;
      }

      id = ResourceIndex.id.vodPrismPlayerView;
      PrismPlayerView vodPrismPlayerView = (PrismPlayerView) c_2.a(rootView, id);
      if (vodPrismPlayerView == null) {
        break missingId;
      }

      // vodRoot is the root itself, not a child, so it needs no null check; a non-ConstraintLayout
      // root throws here.
      ConstraintLayout vodRoot = (ConstraintLayout) rootView;

      return new ActivityVodPlayerBinding((ConstraintLayout) rootView, vodBackgroundDimView,
          vodBackgroundImageView, vodPrismPlayerView, vodRoot);
    }
    // id holds whichever lookup returned null, resolved to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
