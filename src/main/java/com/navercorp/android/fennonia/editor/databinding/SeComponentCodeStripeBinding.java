/*
 * Declares the typed binding for the se_component_code_stripe layout. It gives callers the
 * layout's SECodeEditText and a bindable SEEditorCodeViewModel field, and leaves setViewModel
 * abstract for a concrete subclass. Static inflate and bind methods build or attach an instance.
 * The overloads without a component pass DataBindingUtil's default component to the
 * component-taking overloads, and those pass this layout's id to ViewDataBinding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SECodeEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentCodeStripeBinding extends ViewDataBinding {
  @NonNull
  public final SECodeEditText seCodeEdittext;

  @Bindable
  public SEEditorCodeViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding will track.
   */
  public SeComponentCodeStripeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SECodeEditText seCodeEdittext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seCodeEdittext = seCodeEdittext;
  }

  public abstract void setViewModel(@Nullable SEEditorCodeViewModel viewModel);

  @Nullable
  public SEEditorCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentCodeStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentCodeStripeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentCodeStripeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentCodeStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates se_component_code_stripe and returns the binding made for it, cast
    // to this type. root and attachToRoot act as in LayoutInflater.inflate.
    return ViewDataBinding.<SeComponentCodeStripeBinding>inflateInternal(inflater, R.layout.se_component_code_stripe, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentCodeStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy.
    return ViewDataBinding.<SeComponentCodeStripeBinding>inflateInternal(inflater, R.layout.se_component_code_stripe, null, false, component);
  }

  @Deprecated
  public static SeComponentCodeStripeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an existing view. The cast holds only if that view was inflated from
    // se_component_code_stripe.
    return (SeComponentCodeStripeBinding)bind(component, view, R.layout.se_component_code_stripe);
  }
}
