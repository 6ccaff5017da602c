/*
 * Declares the typed binding for layout se_ct_component_text_oblique. Callers get one by inflating
 * the layout or by binding an existing view, then attach an SEEditorTextViewModel through
 * setViewModel, which the concrete subclass implements. Every static factory ends in
 * ViewDataBinding.bind or inflateInternal with this layout id, passing the default DataBindingUtil
 * component when none is given.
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

public abstract class SeCtComponentTextObliqueBinding extends ViewDataBinding {

  @Bindable
  public SEEditorTextViewModel mViewModel;

  public SeCtComponentTextObliqueBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static SeCtComponentTextObliqueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentTextObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted, after which bound
   * values read as null.
   */
  public abstract void setViewModel(@Nullable SEEditorTextViewModel viewModel);

  @Nullable
  public SEEditorTextViewModel getViewModel() {
    return mViewModel;
  }

  @Deprecated
  public static SeCtComponentTextObliqueBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeCtComponentTextObliqueBinding)ViewDataBinding.bind(component, view, R.layout.se_ct_component_text_oblique);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentTextObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SeCtComponentTextObliqueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_oblique, root, attachToRoot, component);
  }

  @NonNull
  public static SeCtComponentTextObliqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parent-taking overload, but with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentTextObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, no parent layout params are applied to the inflated
    // root.
    return (SeCtComponentTextObliqueBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_oblique, null, false, component);
  }
}
