/*
 * Declares the data binding for the common dialog content layout: two text views, title and
 * message, plus a bindable SECommonDialogViewModel. The static inflate and bind methods pass the
 * layout id to ViewDataBinding, which creates the concrete subclass. That subclass implements
 * setViewModel and keeps the views in step with the model.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeDialogCommonContentBinding extends ViewDataBinding {
  /**
   * These views are filled by the concrete subclass's constructor from the mapped view array and
   * never change afterwards.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Holds the model last passed to setViewModel. It is null until one is set, and getViewModel
   * returns it as is.
   */
  @Bindable
  public SECommonDialogViewModel mViewModel;

  public SeDialogCommonContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.title = title;
  }

  /**
   * The concrete binding implements this: it stores the model, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SECommonDialogViewModel viewModel);

  @Nullable
  public SECommonDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil, if one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates se_dialog_common_content and returns the binding created for that
    // layout. The deprecated overloads exist only to let a caller pass a specific component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_dialog_common_content, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_dialog_common_content, null, false, component);
  }

  public static SeDialogCommonContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeDialogCommonContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated, and casts the result to this type.
    return (SeDialogCommonContentBinding)ViewDataBinding.bind(component, view, R.layout.se_dialog_common_content);
  }
}
