package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Typed holder for one member row in item_group_member_room. Only the nickname is driven by
 * userInfo. The badge, block badge, camera, mic, more icon, profile image and thumbnail label are
 * exposed for callers to set.
 */
public abstract class ItemGroupMemberRoomBinding extends ViewDataBinding {
  @NonNull2
  public final TextView memberBadge;

  @NonNull2
  public final ImageView memberBlockBadge;

  @NonNull2
  public final ImageView memberCamera;

  @NonNull2
  public final FrameLayout memberImageLayout;

  @NonNull2
  public final ImageView memberListIconMore;

  @NonNull2
  public final ImageView memberMic;

  @NonNull2
  public final TextView memberNickname;

  @NonNull2
  public final ImageView memberProfileImage;

  @NonNull2
  public final TextView memberThumbnailLabel;

  @Bindable
  protected GroupClassUserInfo mUserInfo;

  /**
   * Arguments follow the field order. The subclass constructor must supply matching casts from the
   * mapped array.
   */
  public ItemGroupMemberRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView memberBadge, ImageView memberBlockBadge, ImageView memberCamera,
      FrameLayout memberImageLayout, ImageView memberListIconMore, ImageView memberMic,
      TextView memberNickname, ImageView memberProfileImage, TextView memberThumbnailLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberBadge = memberBadge;
    this.memberBlockBadge = memberBlockBadge;
    this.memberCamera = memberCamera;
    this.memberImageLayout = memberImageLayout;
    this.memberListIconMore = memberListIconMore;
    this.memberMic = memberMic;
    this.memberNickname = memberNickname;
    this.memberProfileImage = memberProfileImage;
    this.memberThumbnailLabel = memberThumbnailLabel;
  }

  /**
   * The subclass decides how a new value reaches the nickname view.
   */
  public abstract void setUserInfo(@Nullable2 GroupClassUserInfo UserInfo);

  @Nullable2
  public GroupClassUserInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * The view is attached to root only when attachToRoot is true; otherwise the caller adds it.
   */
  @NonNull2
  public static ItemGroupMemberRoomBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static ItemGroupMemberRoomBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    return ViewDataBinding.<ItemGroupMemberRoomBinding>inflateInternal(inflater, AppResources.layout.item_group_member_room, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no parent layout
   * params.
   */
  @NonNull2
  public static ItemGroupMemberRoomBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static ItemGroupMemberRoomBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.<ItemGroupMemberRoomBinding>inflateInternal(inflater, AppResources.layout.item_group_member_room, null, false, component);
  }

  /**
   * The view must have been inflated from item_group_member_room, because the result is cast to
   * this type.
   */
  public static ItemGroupMemberRoomBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupMemberRoomBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    return (ItemGroupMemberRoomBinding)bind(component, view, AppResources.layout.item_group_member_room);
  }
}
