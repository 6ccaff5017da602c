/*
 * Declares the binding for the se_component_only_pc layout. It exposes the SETextView held in
 * unknownText and a bindable SEEditorUnknownViewModel, and leaves setViewModel to a subclass that
 * applies the model to the views. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or bind with this layout id. The shorter overloads fill in
 * DataBindingUtil's default component when the caller gives none.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentOnlyPcBinding extends ViewDataBinding {
  @NonNull
  public final SETextView unknownText;

  /**
   * Public so the binding framework can reach it, but assigning it directly only stores the model;
   * the implementation's setViewModel is what also marks the binding dirty and schedules a rebind.
   */
  @Bindable
  public SEEditorUnknownViewModel mViewModel;

  public SeComponentOnlyPcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView unknownText) {
    // _localFieldCount sizes the table of observable fields the base class watches; the
    // implementation passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.unknownText = unknownText;
  }

  public abstract void setViewModel(@Nullable SEEditorUnknownViewModel viewModel);

  @Nullable
  public SEEditorUnknownViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentOnlyPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both paths inflate the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentOnlyPcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentOnlyPcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentOnlyPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters and the
    // inflated view is not added to it.
    return ViewDataBinding.<SeComponentOnlyPcBinding>inflateInternal(inflater, R.layout.se_component_only_pc, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentOnlyPcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached view, so the caller must add getRoot() to
    // a parent itself.
    return ViewDataBinding.<SeComponentOnlyPcBinding>inflateInternal(inflater, R.layout.se_component_only_pc, null, false, component);
  }

  @Deprecated
  public static SeComponentOnlyPcBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a ViewDataBinding for whatever layout id it
    // is given.
    return (SeComponentOnlyPcBinding)bind(component, view, R.layout.se_component_only_pc);
  }
}
