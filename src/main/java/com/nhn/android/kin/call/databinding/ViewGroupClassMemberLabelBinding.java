/*
 * Binds a member label view: a mic icon, two badges, a more icon, a share icon, a user name text
 * and the linear layout that holds them, each exposed as a public final field. inflate adds the
 * layout's views to the given parent and binds the parent, so the parent is the root. bind looks
 * up all eight children by id in a fixed order and fails on the first one that is absent. Only
 * bind calls the private constructor, so a returned binding always holds all eight views.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;

public final class ViewGroupClassMemberLabelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView micIcon;

  /**
   * Although named like a layout, this field holds a TextView, and bind looks it up as one.
   */
  @NonNull
  public final TextView thumbnailSpeakLayout;

  @NonNull
  public final ImageView thumbnailUserBadge;

  @NonNull
  public final ImageView thumbnailUserIconMore;

  @NonNull
  public final ImageView tileShareIcon;

  @NonNull
  public final ImageView userBadge;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout usernameLabelContainer;

  private ViewGroupClassMemberLabelBinding(@NonNull View rootView, @NonNull ImageView micIcon,
      @NonNull TextView thumbnailSpeakLayout, @NonNull ImageView thumbnailUserBadge,
      @NonNull ImageView thumbnailUserIconMore, @NonNull ImageView tileShareIcon,
      @NonNull ImageView userBadge, @NonNull TextView username,
      @NonNull LinearLayout usernameLabelContainer) {
    this.rootView = rootView;
    this.micIcon = micIcon;
    this.thumbnailSpeakLayout = thumbnailSpeakLayout;
    this.thumbnailUserBadge = thumbnailUserBadge;
    this.thumbnailUserIconMore = thumbnailUserIconMore;
    this.tileShareIcon = tileShareIcon;
    this.userBadge = userBadge;
    this.username = username;
    this.usernameLabelContainer = usernameLabelContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupClassMemberLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the views are attached to it and then searched
    // in it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The result of inflate is not used; binding runs on parent, so getRoot returns parent rather
    // than a separate child.
    inflater.inflate(R.layout.view_group_class_member_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGroupClassMemberLabelBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mic_icon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail_speak_layout;
      TextView thumbnailSpeakLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSpeakLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_user_badge;
      ImageView thumbnailUserBadge = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailUserBadge == null) {
        break missingId;
      }

      id = R.id.thumbnail_user_icon_more;
      ImageView thumbnailUserIconMore = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailUserIconMore == null) {
        break missingId;
      }

      id = R.id.tile_share_icon;
      ImageView tileShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (tileShareIcon == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_label_container;
      LinearLayout usernameLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabelContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so no field is left null.
      return new ViewGroupClassMemberLabelBinding(rootView, micIcon, thumbnailSpeakLayout,
          thumbnailUserBadge, thumbnailUserIconMore, tileShareIcon, userBadge, username,
          usernameLabelContainer);
    }
    // id still holds the id of the lookup that broke out, for example username when mic_icon
    // through user_badge were found but username was not, and that id's resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
