/*
 * Binds fragment_group_chat, whose whole layout is a single RecyclerView. Both inflate overloads
 * end in bind. bind checks that the root is not null and then uses the root itself as chatList, so
 * getRoot and chatList return the same view.
 */
package com.nhn.android.kin.call.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentGroupChatBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView chatList;

  private FragmentGroupChatBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView chatList) {
    this.rootView = rootView;
    this.chatList = chatList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the RecyclerView itself, which bind casts, rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatBinding bind(@NonNull View rootView) {
    // An explicit check, because @NonNull is not enforced at run time; a null root fails here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed since the RecyclerView is the root; the cast throws
    // ClassCastException if the root is any other view type.
    RecyclerView chatList = (RecyclerView) rootView;

    return new FragmentGroupChatBinding((RecyclerView) rootView, chatList);
  }
}
