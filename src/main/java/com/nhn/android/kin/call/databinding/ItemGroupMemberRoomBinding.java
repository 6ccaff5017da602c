/*
 * Declares the typed view handle for the item_group_member_room layout, a member list row. The row
 * has a nickname, badge text, a thumbnail label, a profile image inside its own frame, a block
 * badge, camera and mic icons, and a more icon. Its bindable value is a single GroupClassUserInfo
 * model rather than separate fields. The static factories resolve this layout id through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete subclass supplies
 * setUserInfo and the binding pass that reads the model.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemGroupMemberRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView memberBadge;

  @NonNull
  public final ImageView memberBlockBadge;

  @NonNull
  public final ImageView memberCamera;

  @NonNull
  public final FrameLayout memberImageLayout;

  @NonNull
  public final ImageView memberListIconMore;

  @NonNull
  public final ImageView memberMic;

  @NonNull
  public final TextView memberNickname;

  @NonNull
  public final ImageView memberProfileImage;

  @NonNull
  public final TextView memberThumbnailLabel;

  /**
   * Read by the subclass's binding pass; while it is null, the nickname is given null text.
   */
  @Bindable
  protected GroupClassUserInfo mUserInfo;

  /**
   * Views arrive in alphabetical field order, and the subclass supplies each one from a fixed slot
   * in its bindings array.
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
   * In the subclass, this also marks the row dirty and requests a rebind, so the nickname follows
   * the new value on the next binding pass.
   */
  public abstract void setUserInfo(@Nullable GroupClassUserInfo UserInfo);

  @Nullable
  public GroupClassUserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static ItemGroupMemberRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupMemberRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to the parent or only takes its
    // layout params.
    return ViewDataBinding.<ItemGroupMemberRoomBinding>inflateInternal(inflater, AppResources.layout.item_group_member_room, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupMemberRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupMemberRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<ItemGroupMemberRoomBinding>inflateInternal(inflater, AppResources.layout.item_group_member_room, null, false, component);
  }

  public static ItemGroupMemberRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupMemberRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_group_member_room.
    return (ItemGroupMemberRoomBinding)bind(component, view, AppResources.layout.item_group_member_room);
  }
}
