package com.nhn.android.kin.call.databinding;

import viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nhn.android.kin.call.AppResources;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * The layout consists of a single RecyclerView, so the root and chatList are the same object.
 */
public final class FragmentGroupChatBinding implements ViewBinding {
  @NonNull2
  private final RecyclerView rootView;

  @NonNull2
  public final RecyclerView chatList;

  private FragmentGroupChatBinding(@NonNull2 RecyclerView rootView,
      @NonNull2 RecyclerView chatList) {
    this.rootView = rootView;
    this.chatList = chatList;
  }

  @Override
  @NonNull2
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull2
  public static FragmentGroupChatBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static FragmentGroupChatBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so that root is the RecyclerView itself. Attaching is done separately
    // below.
    View root = inflater.inflate(AppResources.layout.fragment_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static FragmentGroupChatBinding bind(@NonNull2 View rootView) {
    // Fails with a clear message before the casts would hit a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup here: chatList is the root itself. A root that is not a
    // RecyclerView throws ClassCastException.
    RecyclerView chatList = (RecyclerView) rootView;

    return new FragmentGroupChatBinding((RecyclerView) rootView, chatList);
  }
}
