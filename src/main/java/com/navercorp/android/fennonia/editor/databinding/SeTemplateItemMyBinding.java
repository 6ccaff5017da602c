/*
 * Declares the binding for the se_template_item_my layout: five view references supplied by a
 * subclass constructor, a MyTemplate variable, and two Template callbacks. Callers get an instance
 * from inflate or bind, then pass the template and callbacks through the abstract setters. The
 * subclass stores those values in the m-prefixed fields, which the getters return unchanged. Every
 * factory resolves to R.layout.se_template_item_my through ViewDataBinding's helpers, so the
 * concrete binding returned is the one the data binding library maps to that layout.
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
import com.navercorp.android.fennonia.network.model.template.MyTemplate;
import com.navercorp.android.fennonia.network.model.template.Template;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SeTemplateItemMyBinding extends ViewDataBinding {
  @NonNull
  public final SETextView adddate;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final SETextView title;

  /**
   * Last template passed to setViewModel, or null; its title, add date and thumbnail URL drive the
   * row's views.
   */
  @Bindable
  public MyTemplate mViewModel;

  /**
   * Invoked with mViewModel when the row is tapped; while null, taps do nothing.
   */
  @Bindable
  public Function1<Template, Unit> mClick;

  /**
   * Invoked with mViewModel when the remove image is tapped; while null, that tap does nothing.
   */
  @Bindable
  public Function1<Template, Unit> mDelete;

  /**
   * _localFieldCount is passed through to ViewDataBinding; the views arrive already located in the
   * inflated layout by the subclass.
   */
  public SeTemplateItemMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView adddate, View divider, ImageView preview, ImageView remove, SETextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adddate = adddate;
    this.divider = divider;
    this.preview = preview;
    this.remove = remove;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable MyTemplate viewModel);

  @Nullable
  public MyTemplate getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable Function1<Template, Unit> click);

  @Nullable
  public Function1<Template, Unit> getClick() {
    return mClick;
  }

  public abstract void setDelete(@Nullable Function1<Template, Unit> delete);

  @Nullable
  public Function1<Template, Unit> getDelete() {
    return mDelete;
  }

  @NonNull
  public static SeTemplateItemMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeTemplateItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeTemplateItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and casts the mapped binding to this type.
    return ViewDataBinding.<SeTemplateItemMyBinding>inflateInternal(inflater, R.layout.se_template_item_my, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeTemplateItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater has no parent to build layout params from, so the root
    // element's layout attributes are not applied until the view is added somewhere.
    return ViewDataBinding.<SeTemplateItemMyBinding>inflateInternal(inflater, R.layout.se_template_item_my, null, false, component);
  }

  public static SeTemplateItemMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeTemplateItemMyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast assumes the view was built from
    // se_template_item_my.
    return (SeTemplateItemMyBinding)bind(component, view, R.layout.se_template_item_my);
  }
}
