/*
 * Declares the binding for the separator row layout se_gp_separator_item, exposing its primary and
 * secondary text views and two bindable strings. SeGpSeparatorItemBindingImpl implements the
 * setters, which store the string, mark it dirty and schedule a rebind that writes it into the
 * matching view; the secondary view is hidden whenever its text is null. The static inflate and
 * bind methods all pass this layout's id to ViewDataBinding.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

public abstract class SeGpSeparatorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  /**
   * Read by the binding pass; set it through setPrimaryText so that the change is marked and
   * rebound, because a direct field write updates no view.
   */
  @Bindable
  public String mPrimaryText;

  /**
   * A null value also hides the secondary view during binding, rather than only emptying its text.
   */
  @Bindable
  public String mSecondaryText;

  public SeGpSeparatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primary, TextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primary = primary;
    this.secondary = secondary;
  }

  public abstract void setPrimaryText(@Nullable String primaryText);

  @Nullable
  public String getPrimaryText() {
    return mPrimaryText;
  }

  public abstract void setSecondaryText(@Nullable String secondaryText);

  @Nullable
  public String getSecondaryText() {
    return mSecondaryText;
  }

  /**
   * As with LayoutInflater, root with attachToRoot false only supplies layout parameters, and the
   * row is returned unattached.
   */
  @NonNull
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_separator_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_separator_item, null, false, component);
  }

  /**
   * Wraps an existing row view using the default component; the cast assumes it came from
   * se_gp_separator_item.
   */
  public static SeGpSeparatorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpSeparatorItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeGpSeparatorItemBinding) bind(component, view, R.layout.se_gp_separator_item);
  }
}
