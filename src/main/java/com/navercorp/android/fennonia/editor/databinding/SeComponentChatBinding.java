/*
 * Declares the chat component's binding type: a public reference to the messages RecyclerView plus
 * the bindable view model. Static factories inflate or bind R.layout.se_component_chat through
 * ViewDataBinding.inflateInternal or bind, using the default binding component when none is
 * passed. A subclass supplies setViewModel and the view wiring.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentChatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView messages;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as stored.
   */
  @Bindable
  public SEEditorChatViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass listens on.
   */
  public SeComponentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView messages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messages = messages;
  }

  public abstract void setViewModel(@Nullable SEEditorChatViewModel viewModel);

  @Nullable
  public SEEditorChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeComponentChatBinding>inflateInternal(inflater, R.layout.se_component_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must place the returned root view itself.
    return ViewDataBinding.<SeComponentChatBinding>inflateInternal(inflater, R.layout.se_component_chat, null, false, component);
  }

  public static SeComponentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is called with this layout id, and its result is cast to this type.
    return (SeComponentChatBinding)bind(component, view, R.layout.se_component_chat);
  }
}
