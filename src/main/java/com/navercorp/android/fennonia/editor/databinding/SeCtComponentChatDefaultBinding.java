/*
 * Declares the binding for the se_ct_component_chat_default layout. It holds the toolbar layer
 * FrameLayout and the messages RecyclerView as final fields, plus the bindable chat view model.
 * Its static inflate and bind methods create an instance or attach one to an existing view. Each
 * overload without a component argument passes DataBindingUtil's default component, and
 * setViewModel is left to the concrete subclass.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentChatDefaultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final RecyclerView messages;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as stored, or null until it is
   * set.
   */
  @Bindable
  public SEEditorChatViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass tracks, and it is passed on to
   * ViewDataBinding.
   */
  public SeCtComponentChatDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLayerToolbar, RecyclerView messages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLayerToolbar = flLayerToolbar;
    this.messages = messages;
  }

  public abstract void setViewModel(@Nullable SEEditorChatViewModel viewModel);

  @Nullable
  public SEEditorChatViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument overload with the default component; attachToRoot decides
   * whether the inflated view is added to root.
   */
  @NonNull
  public static SeCtComponentChatDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentChatDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeCtComponentChatDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the new view is not attached and gets no layout parameters from
    // a parent.
    return ViewDataBinding.<SeCtComponentChatDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_chat_default, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SeCtComponentChatDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeCtComponentChatDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_chat_default, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static SeCtComponentChatDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentChatDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeCtComponentChatDefaultBinding)bind(component, view, R.layout.se_ct_component_chat_default);
  }
}
