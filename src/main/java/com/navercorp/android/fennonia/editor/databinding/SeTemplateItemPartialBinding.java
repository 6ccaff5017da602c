/*
 * Declares the binding for the se_template_item_partial layout: one preview image view, a
 * PartialTemplate variable and a Template callback. The abstract setters store values that the
 * getters read back from mViewModel and mClick. The static factories inflate or wrap the layout
 * through ViewDataBinding, so callers get the binding the data binding library maps to
 * R.layout.se_template_item_partial.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.template.PartialTemplate;
import com.navercorp.android.fennonia.network.model.template.Template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SeTemplateItemPartialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView preview;

  /**
   * Template handed to mClick on a row tap; no view shows any of its properties.
   */
  @Bindable
  public PartialTemplate mViewModel;

  /**
   * Invoked with mViewModel when the row is tapped; while null, taps are ignored.
   */
  @Bindable
  public Function1<Template, Unit> mClick;

  /**
   * The preview view comes from the subclass, already found in the inflated layout.
   */
  public SeTemplateItemPartialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preview = preview;
  }

  public abstract void setViewModel(@Nullable PartialTemplate viewModel);

  @Nullable
  public PartialTemplate getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable Function1<Template, Unit> click);

  @Nullable
  public Function1<Template, Unit> getClick() {
    return mClick;
  }

  @NonNull
  public static SeTemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeTemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeTemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; the mapped binding is cast to this type.
    return ViewDataBinding.<SeTemplateItemPartialBinding>inflateInternal(inflater, R.layout.se_template_item_partial, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeTemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout attributes have nothing to resolve against until
    // the view is added.
    return ViewDataBinding.<SeTemplateItemPartialBinding>inflateInternal(inflater, R.layout.se_template_item_partial, null, false, component);
  }

  public static SeTemplateItemPartialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeTemplateItemPartialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from se_template_item_partial.
    return (SeTemplateItemPartialBinding)bind(component, view, R.layout.se_template_item_partial);
  }
}
