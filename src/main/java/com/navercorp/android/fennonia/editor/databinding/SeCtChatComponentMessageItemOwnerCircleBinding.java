/*
 * Holds typed references to the anchor image and the name and content text views of the
 * se_ct_chat_component_message_item_owner_circle layout. It has no bindable variable. Static
 * inflate and bind overloads pass the default binding component down to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and callers set the
 * three views through the public fields.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtChatComponentMessageItemOwnerCircleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView anchor;

  @NonNull
  public final SETextView content;

  @NonNull
  public final SETextView name;

  /**
   * Stores the three located views in parameter order. The local field count is handed to
   * ViewDataBinding for sizing its observed-field slots.
   */
  public SeCtChatComponentMessageItemOwnerCircleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView anchor, SETextView content, SETextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.content = content;
    this.name = name;
  }

  @NonNull
  public static SeCtChatComponentMessageItemOwnerCircleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds
    // binding.getRoot() itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtChatComponentMessageItemOwnerCircleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so no layout parameters from a parent apply at
    // inflation time.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeCtChatComponentMessageItemOwnerCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtChatComponentMessageItemOwnerCircleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Both deprecated inflate overloads fix the layout id here and in the next method, so the
    // layout is resolved in just two places.
    return ViewDataBinding.<SeCtChatComponentMessageItemOwnerCircleBinding>inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_circle, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtChatComponentMessageItemOwnerCircleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SeCtChatComponentMessageItemOwnerCircleBinding>inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_circle, null, false, component);
  }

  @Deprecated
  public static SeCtChatComponentMessageItemOwnerCircleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding returned for this layout id being of this type, so the view
    // must come from this layout.
    return (SeCtChatComponentMessageItemOwnerCircleBinding)bind(component, view, R.layout.se_ct_chat_component_message_item_owner_circle);
  }
}
