/*
 * Declares the binding for the se_component_unknown layout: it exposes the layout's ImageView and
 * a bindable SEBaseViewModel. The static inflate and bind overloads find the default component and
 * hand off to ViewDataBinding, while a subclass implements setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public abstract class SeComponentUnknownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @Bindable
  public SEBaseViewModel mViewModel;

  public SeComponentUnknownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    // _localFieldCount tells the base class how many observed fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setViewModel(@Nullable SEBaseViewModel viewModel);

  @Nullable
  public SEBaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in DataBindingUtil's default component and delegate to the
    // deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. root may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_unknown, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_unknown, null, false, component);
  }

  public static SeComponentUnknownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentUnknownBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view of this layout.
    return (SeComponentUnknownBinding)bind(component, view, R.layout.se_component_unknown);
  }
}
