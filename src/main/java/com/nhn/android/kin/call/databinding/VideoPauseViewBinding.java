/*
 * Binds a pause overlay made of a background frame, an icon and a text view, giving typed access
 * to each. inflate attaches the layout's views directly to the given parent and then binds that
 * parent, so the parent itself becomes the root that getRoot returns. bind can also wrap a
 * hierarchy that already exists.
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

public final class VideoPauseViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private VideoPauseViewBinding(@NonNull View rootView, @NonNull FrameLayout flBackground,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPauseViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the inflated views are added to it and it is
    // then searched for the three children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value of inflate is not used; the lookup below runs on parent instead.
    inflater.inflate(R.layout.video_pause_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoPauseViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new VideoPauseViewBinding(rootView, flBackground, icon, text);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception names the
    // missing view, for example the text view when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
