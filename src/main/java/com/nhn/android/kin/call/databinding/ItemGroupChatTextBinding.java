/*
 * Declares the typed view handle for the item_group_chat_text layout, a chat row with an outbound
 * group (message text, emoji text, time) and an inbound group that adds a profile image frame, a
 * thumbnail label, a nickname and an expert mark image. Each view is a final field that the
 * constructor sets once, and the single bindable value is the message string. The static factories
 * route through ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The
 * concrete subclass supplies setMessage.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemGroupChatTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatRoomExpertMark;

  @NonNull
  public final FrameLayout fullChatItemLayout;

  @NonNull
  public final TextView inboundMessage;

  @NonNull
  public final TextView inboundMessageEmoji;

  @NonNull
  public final TextView inboundMessageTime;

  @NonNull
  public final LinearLayout inboundTextLayout;

  @NonNull
  public final FrameLayout messageUserImageLayout;

  @NonNull
  public final TextView messageUserNickname;

  @NonNull
  public final ImageView messageUserProfile;

  @NonNull
  public final TextView messageUserThumbnailLabel;

  @NonNull
  public final TextView outboundMessage;

  @NonNull
  public final TextView outboundMessageEmoji;

  @NonNull
  public final TextView outboundMessageTime;

  @NonNull
  public final LinearLayout outboundTextLayout;

  /**
   * Holds the last value given to setMessage, and is null until then.
   */
  @Bindable
  protected String mMessage;

  /**
   * Parameters come in alphabetical order of field name, not layout order. The subclass takes each
   * one from its bindings array by index, so every slot must line up with its parameter position.
   */
  public ItemGroupChatTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatRoomExpertMark, FrameLayout fullChatItemLayout, TextView inboundMessage,
      TextView inboundMessageEmoji, TextView inboundMessageTime, LinearLayout inboundTextLayout,
      FrameLayout messageUserImageLayout, TextView messageUserNickname, ImageView messageUserProfile,
      TextView messageUserThumbnailLabel, TextView outboundMessage, TextView outboundMessageEmoji,
      TextView outboundMessageTime, LinearLayout outboundTextLayout) {
    // _localFieldCount sizes the parent's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRoomExpertMark = chatRoomExpertMark;
    this.fullChatItemLayout = fullChatItemLayout;
    this.inboundMessage = inboundMessage;
    this.inboundMessageEmoji = inboundMessageEmoji;
    this.inboundMessageTime = inboundMessageTime;
    this.inboundTextLayout = inboundTextLayout;
    this.messageUserImageLayout = messageUserImageLayout;
    this.messageUserNickname = messageUserNickname;
    this.messageUserProfile = messageUserProfile;
    this.messageUserThumbnailLabel = messageUserThumbnailLabel;
    this.outboundMessage = outboundMessage;
    this.outboundMessageEmoji = outboundMessageEmoji;
    this.outboundMessageTime = outboundMessageTime;
    this.outboundTextLayout = outboundTextLayout;
  }

  public abstract void setMessage(@Nullable String Message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemGroupChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent provides layout params, and attachToRoot decides whether the root is added to it.
    return ViewDataBinding.<ItemGroupChatTextBinding>inflateInternal(inflater, AppResources.layout.item_group_chat_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and has no
    // parent layout params.
    return ViewDataBinding.<ItemGroupChatTextBinding>inflateInternal(inflater, AppResources.layout.item_group_chat_text, null, false, component);
  }

  public static ItemGroupChatTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupChatTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_group_chat_text.
    return (ItemGroupChatTextBinding)bind(component, view, AppResources.layout.item_group_chat_text);
  }
}
