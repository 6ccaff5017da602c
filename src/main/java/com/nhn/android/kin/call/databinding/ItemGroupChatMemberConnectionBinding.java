/*
 * Declares the typed view handle for the item_group_chat_member_connection layout. It exposes the
 * label TextView and the root FrameLayout as final fields and holds two bindable values, a
 * connection flag and a user name. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and the library
 * returns the concrete subclass for that id. The setters are abstract, so that subclass decides
 * whether a new value reaches the views.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemGroupChatMemberConnectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectionLayoutText;

  @NonNull
  public final FrameLayout itemChatFullLayout;

  /**
   * A boxed flag that stays null until setIsConnected is called, so getIsConnected can return null
   * as well as true or false.
   */
  @Bindable
  protected Boolean mIsConnected;

  @Bindable
  protected String mUsername;

  public ItemGroupChatMemberConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectionLayoutText, FrameLayout itemChatFullLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionLayoutText = connectionLayoutText;
    this.itemChatFullLayout = itemChatFullLayout;
  }

  public abstract void setIsConnected(@Nullable Boolean isConnected);

  @Nullable
  public Boolean getIsConnected() {
    return mIsConnected;
  }

  public abstract void setUsername(@Nullable String username);

  @Nullable
  public String getUsername() {
    return mUsername;
  }

  @NonNull
  public static ItemGroupChatMemberConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatMemberConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the returned root is not
    // added to it.
    return ViewDataBinding.<ItemGroupChatMemberConnectionBinding>inflateInternal(inflater, AppResources.layout.item_group_chat_member_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupChatMemberConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatMemberConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return ViewDataBinding.<ItemGroupChatMemberConnectionBinding>inflateInternal(inflater, AppResources.layout.item_group_chat_member_connection, null, false, component);
  }

  public static ItemGroupChatMemberConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupChatMemberConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for a view that is already inflated; the cast assumes that view came from
    // item_group_chat_member_connection.
    return (ItemGroupChatMemberConnectionBinding)bind(component, view, AppResources.layout.item_group_chat_member_connection);
  }
}
