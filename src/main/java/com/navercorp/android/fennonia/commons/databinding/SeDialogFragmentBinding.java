package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.dialog.SEDialogViewModel;

import f.e0_2;
import f.g0_2;

/**
 * Data binding base for se_dialog_fragment: content frame, divider and two buttons.
 * SeDialogFragmentBindingImpl fills the fields and writes mViewModel.
 */
public abstract class SeDialogFragmentBinding extends ViewDataBinding {
  @e0_2
  public final FrameLayout content;

  @e0_2
  public final View divider;

  @e0_2
  public final TextView negativeBtn;

  @e0_2
  public final TextView positiveBtn;

  @Bindable
  public SEDialogViewModel mViewModel;

  public SeDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, View divider, TextView negativeBtn, TextView positiveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.divider = divider;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  /**
   * Implementations mark the model dirty and request a rebind; button enabled states change on the
   * next binding pass.
   */
  public abstract void setViewModel(@g0_2 SEDialogViewModel viewModel);

  @g0_2
  public SEDialogViewModel getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static SeDialogFragmentBinding inflate(@e0_2 LayoutInflater inflater) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static SeDialogFragmentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  @Deprecated
  public static SeDialogFragmentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent, @g0_2 Object component) {
    return ViewDataBinding.<SeDialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, parent, attachToParent, component);
  }

  @e0_2
  @Deprecated
  public static SeDialogFragmentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return ViewDataBinding.<SeDialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, null, false, component);
  }

  public static SeDialogFragmentBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeDialogFragmentBinding bind(@e0_2 View view, @g0_2 Object component) {
    // The layout id picks the binding class to create. The cast assumes the view's root came from
    // se_dialog_fragment.
    return (SeDialogFragmentBinding)ViewDataBinding.<SeDialogFragmentBinding>bind(component, view, R.layout.se_dialog_fragment);
  }
}
