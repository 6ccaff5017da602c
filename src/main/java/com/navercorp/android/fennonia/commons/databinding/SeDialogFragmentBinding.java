/*
 * Declares the data binding for the dialog frame layout: a content frame, a divider, negative and
 * positive buttons, and a bindable SEDialogViewModel. The static inflate and bind methods pass the
 * se_dialog_fragment layout id to ViewDataBinding, which creates the concrete subclass. That
 * subclass implements setViewModel and drives the enabled state of both buttons from the model.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeDialogFragmentBinding extends ViewDataBinding {
  /**
   * The view fields are filled once by the concrete subclass's constructor from the mapped view
   * array.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  /**
   * Holds the model last given to setViewModel, or null before any has been set. getViewModel
   * returns this field.
   */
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
   * The concrete binding implements this by storing the model, marking it dirty and requesting a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SEDialogViewModel viewModel);

  @Nullable
  public SEDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil and no parent, so the root stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates se_dialog_fragment and returns the binding for it. The deprecated
    // overloads only add an explicit component argument.
    return ViewDataBinding.<SeDialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeDialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, null, false, component);
  }

  public static SeDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from se_dialog_fragment, casting the result to this
    // type.
    return (SeDialogFragmentBinding)ViewDataBinding.<SeDialogFragmentBinding>bind(component, view, R.layout.se_dialog_fragment);
  }
}
