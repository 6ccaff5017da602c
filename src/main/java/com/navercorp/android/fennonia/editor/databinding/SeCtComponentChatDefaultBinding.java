package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel;

import f.e0_2;
import f.g0_2;

/**
 * Base binding for the chat component layout. It exposes the layer toolbar container and the
 * messages list.
 */
public abstract class SeCtComponentChatDefaultBinding extends ViewDataBinding {
  @e0_2
  public final FrameLayout flLayerToolbar;

  @e0_2
  public final RecyclerView messages;

  /**
   * Set by the subclass's setViewModel. It may be null.
   */
  @Bindable
  public SEEditorChatViewModel mViewModel;

  public SeCtComponentChatDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLayerToolbar, RecyclerView messages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLayerToolbar = flLayerToolbar;
    this.messages = messages;
  }

  public abstract void setViewModel(@g0_2 SEEditorChatViewModel viewModel);

  @g0_2
  public SEEditorChatViewModel getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static SeCtComponentChatDefaultBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static SeCtComponentChatDefaultBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  @Deprecated
  public static SeCtComponentChatDefaultBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    // Inflates without a parent and does not attach, so the caller adds the root view.
    return ViewDataBinding.<SeCtComponentChatDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_chat_default, null, false, component);
  }

  @e0_2
  @Deprecated
  public static SeCtComponentChatDefaultBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return ViewDataBinding.<SeCtComponentChatDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_chat_default, root, attachToRoot, component);
  }

  public static SeCtComponentChatDefaultBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentChatDefaultBinding bind(@e0_2 View view, @g0_2 Object component) {
    // The view must be the root of se_ct_component_chat_default.
    return (SeCtComponentChatDefaultBinding)bind(component, view, R.layout.se_ct_component_chat_default);
  }
}
