/*
 * Declares the binding for the se_template_item_recommended layout: category and title text views,
 * a divider, a preview image, a RecommendedTemplate variable and a Template callback. Callers
 * obtain it from inflate or bind and then supply the template and callback through the abstract
 * setters. The subclass keeps those values in mViewModel and mClick for the getters. Every factory
 * resolves to R.layout.se_template_item_recommended through ViewDataBinding.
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
import com.navercorp.android.fennonia.network.model.template.RecommendedTemplate;
import com.navercorp.android.fennonia.network.model.template.Template;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SeTemplateItemRecommendedBinding extends ViewDataBinding {
  /**
   * Shows the template's category name in the template's category color.
   */
  @NonNull
  public final SETextView category;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final SETextView title;

  /**
   * Source of the title, category name and category color; it may be null.
   */
  @Bindable
  public RecommendedTemplate mViewModel;

  /**
   * Invoked with mViewModel when the row is tapped; while null, taps are ignored.
   */
  @Bindable
  public Function1<Template, Unit> mClick;

  /**
   * The four views come from the subclass, already located in the inflated layout.
   */
  public SeTemplateItemRecommendedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView category, View divider, ImageView preview,
      SETextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.divider = divider;
    this.preview = preview;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable RecommendedTemplate viewModel);

  @Nullable
  public RecommendedTemplate getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable Function1<Template, Unit> click);

  @Nullable
  public Function1<Template, Unit> getClick() {
    return mClick;
  }

  @NonNull
  public static SeTemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeTemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeTemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root and attaches only if attachToRoot is true, then casts the mapped binding.
    return ViewDataBinding.<SeTemplateItemRecommendedBinding>inflateInternal(inflater, R.layout.se_template_item_recommended, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeTemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout attributes are not applied until the view is added
    // to one.
    return ViewDataBinding.<SeTemplateItemRecommendedBinding>inflateInternal(inflater, R.layout.se_template_item_recommended, null, false, component);
  }

  public static SeTemplateItemRecommendedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeTemplateItemRecommendedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from se_template_item_recommended.
    return (SeTemplateItemRecommendedBinding)bind(component, view, R.layout.se_template_item_recommended);
  }
}
