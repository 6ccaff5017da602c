package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import f.e0_2;
import f.g0_2;

/**
 * Binding for the se_chateditor_message_options_fragment layout. It exposes the edit, delete and
 * cancel buttons and declares no layout variables.
 */
public abstract class SeChateditorMessageOptionsFragmentBinding extends ViewDataBinding {
  @e0_2
  public final LinearLayout cancelBtn;

  @e0_2
  public final LinearLayout deleteBtn;

  @e0_2
  public final LinearLayout editBtn;

  public SeChateditorMessageOptionsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cancelBtn, LinearLayout deleteBtn, LinearLayout editBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
  }

  @e0_2
  public static SeChateditorMessageOptionsFragmentBinding inflate(
      @e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. If attachToRoot is true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static SeChateditorMessageOptionsFragmentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return ViewDataBinding.<SeChateditorMessageOptionsFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_message_options_fragment, root, attachToRoot, component);
  }

  @e0_2
  public static SeChateditorMessageOptionsFragmentBinding inflate(
      @e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static SeChateditorMessageOptionsFragmentBinding inflate(
      @e0_2 LayoutInflater inflater, @g0_2 Object component) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a parent
    // container.
    return ViewDataBinding.<SeChateditorMessageOptionsFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_message_options_fragment, null, false, component);
  }

  public static SeChateditorMessageOptionsFragmentBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChateditorMessageOptionsFragmentBinding bind(@e0_2 View view, @g0_2 Object component) {
    // The cast only holds if the view was inflated from se_chateditor_message_options_fragment.
    return (SeChateditorMessageOptionsFragmentBinding)bind(component, view, R.layout.se_chateditor_message_options_fragment);
  }
}
