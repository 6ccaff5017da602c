/*
 * Gives typed access to the anchor, name and content views of the
 * se_chat_component_message_item_owner_not layout, with the same field set as the owner variant.
 * The inflate and bind overloads all pass this layout id to the data-binding runtime. The runtime
 * builds the concrete subclass, and the overloads without a component argument fill in
 * DataBindingUtil's default one.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SeChatComponentMessageItemOwnerNotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView anchor;

  @NonNull
  public final SETextView content;

  @NonNull
  public final SETextView name;

  /**
   * Public so the concrete subclass can supply the views it found; _localFieldCount tells the base
   * class how many observable fields to track.
   */
  public SeChatComponentMessageItemOwnerNotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView anchor, SETextView content, SETextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.content = content;
    this.name = name;
  }

  @NonNull
  public static SeChatComponentMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChatComponentMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the runtime also adds the inflated view to root, so root must not be
    // null in that case.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_chat_component_message_item_owner_not, root, attachToRoot, component);
  }

  @NonNull
  public static SeChatComponentMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChatComponentMessageItemOwnerNotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the inflated view is not attached, and its layout_*
    // attributes get no parent to resolve against.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_chat_component_message_item_owner_not, null, false, component);
  }

  public static SeChatComponentMessageItemOwnerNotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChatComponentMessageItemOwnerNotBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because this layout id makes the runtime create this class's implementation.
    return (SeChatComponentMessageItemOwnerNotBinding)bind(component, view, R.layout.se_chat_component_message_item_owner_not);
  }
}
