package com.navercorp.android.fennonia.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogViewModel;

import f.e0_2;
import f.g0_2;

/**
 * Data binding base for se_dialog_common_content. SeDialogCommonContentBindingImpl fills the title
 * and message fields and writes mViewModel through setViewModel.
 */
public abstract class SeDialogCommonContentBinding extends ViewDataBinding {
  @e0_2
  public final TextView message;

  @e0_2
  public final TextView title;

  @Bindable
  public SECommonDialogViewModel mViewModel;

  public SeDialogCommonContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.title = title;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind. Views change on the next
   * binding pass, not during this call.
   */
  public abstract void setViewModel(@g0_2 SECommonDialogViewModel viewModel);

  @g0_2
  public SECommonDialogViewModel getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static SeDialogCommonContentBinding inflate(@e0_2 LayoutInflater inflater) {
    // Overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static SeDialogCommonContentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  @Deprecated
  public static SeDialogCommonContentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent, @g0_2 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_dialog_common_content, parent, attachToParent, component);
  }

  @e0_2
  @Deprecated
  public static SeDialogCommonContentBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_dialog_common_content, null, false, component);
  }

  public static SeDialogCommonContentBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeDialogCommonContentBinding bind(@e0_2 View view, @g0_2 Object component) {
    // The layout id tells data binding which class to build; the cast assumes the view was
    // inflated from se_dialog_common_content.
    return (SeDialogCommonContentBinding)ViewDataBinding.bind(component, view, R.layout.se_dialog_common_content);
  }
}
