/*
 * Exposes the three LinearLayout buttons of the message options layout as fields. Its static
 * factories build a binding either by inflating R.layout.se_chateditor_message_options_fragment or
 * by attaching to a view that was already inflated. The overloads without a component pass
 * DataBindingUtil's default component to their deprecated counterparts, which hand the layout id
 * to ViewDataBinding. The concrete subclass supplies the view lookups and the binding lifecycle.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeChateditorMessageOptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cancelBtn;

  @NonNull
  public final LinearLayout deleteBtn;

  @NonNull
  public final LinearLayout editBtn;

  /**
   * The subclass looks up the views and passes them in this parameter order: cancel, delete, edit.
   * _localFieldCount is the number of observable fields the binding watches.
   */
  public SeChateditorMessageOptionsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cancelBtn, LinearLayout deleteBtn, LinearLayout editBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
  }

  @NonNull
  public static SeChateditorMessageOptionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the application has set one
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorMessageOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. When it is not attached,
    // a non-null root still supplies the layout parameters.
    return ViewDataBinding.<SeChateditorMessageOptionsFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_message_options_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SeChateditorMessageOptionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorMessageOptionsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the returned root has no parent and gets no layout parameters
    // from a container.
    return ViewDataBinding.<SeChateditorMessageOptionsFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_message_options_fragment, null, false, component);
  }

  public static SeChateditorMessageOptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChateditorMessageOptionsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the message options layout, so the returned
    // object is this layout's binding.
    return (SeChateditorMessageOptionsFragmentBinding)bind(component, view, R.layout.se_chateditor_message_options_fragment);
  }
}
