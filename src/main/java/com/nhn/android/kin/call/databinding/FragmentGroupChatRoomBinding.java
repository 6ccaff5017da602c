/*
 * Gives the group chat room screen typed access to its views, in place of repeated lookups. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each required
 * child by ID in a fixed order. The first child it cannot find stops the lookup and throws a
 * NullPointerException naming that ID; if all are found, it builds an immutable binding. getRoot
 * returns the same RelativeLayout that was handed to bind.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 단체 수업 채팅 방 화면
 */
public final class FragmentGroupChatRoomBinding implements ViewBinding {

  /**
   * Root of the inflated layout and the value returned by getRoot; bind casts the incoming view to
   * RelativeLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 채팅이 불가할 때 채팅 비활성화 표시 텍스트뷰
   */
  @NonNull
  public final TextView chatDisableText;

  /**
   * 채팅 방 상단부
   */
  @NonNull
  public final FrameLayout chatGnb;

  /**
   * 채팅 방 상단부 밑줄
   */
  @NonNull
  public final LinearLayout chatHorizonDividerGnb;

  /**
   * 채팅 입력 박스
   */
  @NonNull
  public final EditText chatInput;

  /**
   * 채팅 하단 영역 (채팅 입력 컨테이너)
   */
  @NonNull
  public final FrameLayout chatInputLayout;

  /**
   * 채팅 입력이 비활성화 되었을때 보여줄 화면
   */
  @NonNull
  public final FrameLayout chatInputLayoutDisable;

  /**
   * 채팅 입력이 활성화 되었을 때 보여줄 화면
   */
  @NonNull
  public final LinearLayout chatInputLayoutEnable;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and rootView hold the
   * same object.
   */
  @NonNull
  public final RelativeLayout chatRoom;

  /**
   * 채팅 방 닫기 버튼
   */
  @NonNull
  public final ImageView chatRoomClose;

  @NonNull
  public final ConstraintLayout chatRoomContainer;

  /**
   * 채팅 보내기 버튼
   */
  @NonNull
  public final ImageView chatSendBtn;

  /**
   * 전체 채팅 목록 프래그멘트 교체 컨테이너
   */
  @NonNull
  public final FragmentContainerView fullChatList;

  /**
   * Private, so instances come only from bind, which has already rejected any null child before
   * calling this.
   */
  private FragmentGroupChatRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chatDisableText, @NonNull FrameLayout chatGnb,
      @NonNull LinearLayout chatHorizonDividerGnb, @NonNull EditText chatInput,
      @NonNull FrameLayout chatInputLayout, @NonNull FrameLayout chatInputLayoutDisable,
      @NonNull LinearLayout chatInputLayoutEnable, @NonNull RelativeLayout chatRoom,
      @NonNull ImageView chatRoomClose, @NonNull ConstraintLayout chatRoomContainer,
      @NonNull ImageView chatSendBtn, @NonNull FragmentContainerView fullChatList) {
    this.rootView = rootView;
    this.chatDisableText = chatDisableText;
    this.chatGnb = chatGnb;
    this.chatHorizonDividerGnb = chatHorizonDividerGnb;
    this.chatInput = chatInput;
    this.chatInputLayout = chatInputLayout;
    this.chatInputLayoutDisable = chatInputLayoutDisable;
    this.chatInputLayoutEnable = chatInputLayoutEnable;
    this.chatRoom = chatRoom;
    this.chatRoomClose = chatRoomClose;
    this.chatRoomContainer = chatRoomContainer;
    this.chatSendBtn = chatSendBtn;
    this.fullChatList = fullChatList;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater has no parent to resolve the root's layout_
    // attributes against; use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned View is always the layout root; attaching happens
    // separately below, and with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_group_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatRoomBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so that after a break the error message can name
    // the exact view that was absent.
    int id;
    // Labeled block: every failed lookup breaks out to the throw after it, and the only normal
    // exit is the return at the end of the block.
    missingId:
    {
      id = R.id.chat_disable_text;
      // findChildViewById searches the root's descendants and returns null when none has this ID;
      // a view with this ID but another class throws ClassCastException here instead of reaching
      // the missing-ID path.
      TextView chatDisableText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatDisableText == null) {
        break missingId;
      }

      id = R.id.chat_gnb;
      FrameLayout chatGnb = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatGnb == null) {
        break missingId;
      }

      id = R.id.chat_horizon_divider_gnb;
      LinearLayout chatHorizonDividerGnb = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatHorizonDividerGnb == null) {
        break missingId;
      }

      id = R.id.chat_input;
      EditText chatInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_input_layout;
      FrameLayout chatInputLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.chat_input_layout_disable;
      FrameLayout chatInputLayoutDisable = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayoutDisable == null) {
        break missingId;
      }

      id = R.id.chat_input_layout_enable;
      LinearLayout chatInputLayoutEnable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayoutEnable == null) {
        break missingId;
      }

      // No lookup for this field: it reuses the root view, which relies on that same
      // RelativeLayout cast.
      RelativeLayout chatRoom = (RelativeLayout) rootView;

      id = R.id.chat_room_close;
      ImageView chatRoomClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatRoomClose == null) {
        break missingId;
      }

      id = R.id.chat_room_container;
      ConstraintLayout chatRoomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatRoomContainer == null) {
        break missingId;
      }

      id = R.id.chat_send_btn;
      ImageView chatSendBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatSendBtn == null) {
        break missingId;
      }

      id = R.id.full_chat_list;
      FragmentContainerView fullChatList = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fullChatList == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so chatRoom and rootView end up as the
      // same reference.
      return new FragmentGroupChatRoomBinding((RelativeLayout) rootView, chatDisableText, chatGnb,
          chatHorizonDividerGnb, chatInput, chatInputLayout, chatInputLayoutDisable,
          chatInputLayoutEnable, chatRoom, chatRoomClose, chatRoomContainer, chatSendBtn,
          fullChatList);
    }
    // Reached only through a break, with id still set to the failed lookup; for example, a missing
    // chat_send_btn produces a message ending in that ID's full resource name, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
