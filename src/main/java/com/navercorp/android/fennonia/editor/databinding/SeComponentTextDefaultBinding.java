/*
 * Declares the typed binding for the se_component_text_default layout, which exposes no named
 * views and carries only a text view model for a subclass to apply. Instances come from the static
 * inflate or bind methods, each resolving to a ViewDataBinding factory keyed by that layout id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentTextDefaultBinding extends ViewDataBinding {
  @Bindable
  public SEEditorTextViewModel mViewModel;

  public SeComponentTextDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // No views are passed up, so only the root and the observed-field count reach the base class.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SEEditorTextViewModel viewModel);

  @Nullable
  public SEEditorTextViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is forwarded unchanged; the non-deprecated overloads pass
    // DataBindingUtil's default, which is null when none was registered.
    return ViewDataBinding.<SeComponentTextDefaultBinding>inflateInternal(inflater, R.layout.se_component_text_default, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attaching off, the caller receives an unattached root and must place it
    // in a container itself.
    return ViewDataBinding.<SeComponentTextDefaultBinding>inflateInternal(inflater, R.layout.se_component_text_default, null, false, component);
  }

  public static SeComponentTextDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentTextDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from se_component_text_default.
    return (SeComponentTextDefaultBinding)bind(component, view, R.layout.se_component_text_default);
  }
}
