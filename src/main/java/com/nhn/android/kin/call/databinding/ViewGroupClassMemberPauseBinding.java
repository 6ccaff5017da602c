/*
 * Binds a member pause view: a calling-name label, a no-camera background image and shadow frame,
 * a private background frame, a thumbnail image with its container frame, and a thumbnail label.
 * inflate places the layout's views under the given parent and binds the parent, which makes the
 * parent the root. bind can also be called on an existing hierarchy. It checks the seven children
 * in a fixed order and stops at the first missing one, so an instance is built only once all seven
 * are present.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;

public final class ViewGroupClassMemberPauseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView callingNameLabel;

  @NonNull
  public final ImageView noCamBackground;

  @NonNull
  public final FrameLayout noCamShadow;

  @NonNull
  public final FrameLayout privateBackground;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final TextView thumbnailLabel;

  /**
   * Private so that instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private ViewGroupClassMemberPauseBinding(@NonNull View rootView,
      @NonNull TextView callingNameLabel, @NonNull ImageView noCamBackground,
      @NonNull FrameLayout noCamShadow, @NonNull FrameLayout privateBackground,
      @NonNull ImageView thumbnail, @NonNull FrameLayout thumbnailContainer,
      @NonNull TextView thumbnailLabel) {
    this.rootView = rootView;
    this.callingNameLabel = callingNameLabel;
    this.noCamBackground = noCamBackground;
    this.noCamShadow = noCamShadow;
    this.privateBackground = privateBackground;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailLabel = thumbnailLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupClassMemberPauseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, with a message naming the parameter, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_group_class_member_pause, parent);
    // parent, not the inflated result, is passed on, so the search for the seven children runs
    // inside parent.
    return bind(parent);
  }

  @NonNull
  public static ViewGroupClassMemberPauseBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calling_name_label;
      TextView callingNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (callingNameLabel == null) {
        break missingId;
      }

      id = R.id.no_cam_background;
      ImageView noCamBackground = ViewBindings.findChildViewById(rootView, id);
      if (noCamBackground == null) {
        break missingId;
      }

      id = R.id.no_cam_shadow;
      FrameLayout noCamShadow = ViewBindings.findChildViewById(rootView, id);
      if (noCamShadow == null) {
        break missingId;
      }

      id = R.id.private_background;
      FrameLayout privateBackground = ViewBindings.findChildViewById(rootView, id);
      if (privateBackground == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_label;
      TextView thumbnailLabel = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLabel == null) {
        break missingId;
      }

      return new ViewGroupClassMemberPauseBinding(rootView, callingNameLabel, noCamBackground,
          noCamShadow, privateBackground, thumbnail, thumbnailContainer, thumbnailLabel);
    }
    // Because id is left at the failing lookup, for example thumbnail_container when the six views
    // before it were found, the message gives that id's resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
