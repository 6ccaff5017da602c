/*
 * Declares the binding type for the news search item layout. It holds a MaterialNews model in a
 * bindable field and offers static factories that either inflate
 * R.layout.material_search_news_item or attach to a view that already exists. The overloads
 * without a component argument pass DataBindingUtil's default component to the overloads that take
 * one, and those hand the work to ViewDataBinding. The concrete subclass supplies setViewModel,
 * which decides how a new model reaches the views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialNews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialSearchNewsItemBinding extends ViewDataBinding {
  /**
   * Holds the current model; getViewModel returns it as is, so it is null until a model has been
   * set.
   */
  @Bindable
  public MaterialNews mViewModel;

  public MaterialSearchNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MaterialNews viewModel);

  @Nullable
  public MaterialNews getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaterialSearchNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialSearchNewsItemBinding>inflateInternal(inflater, R.layout.material_search_news_item, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialSearchNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<MaterialSearchNewsItemBinding>inflateInternal(inflater, R.layout.material_search_news_item, null, false, component);
  }

  public static MaterialSearchNewsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchNewsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from the news item layout instead of inflating a new one.
    return (MaterialSearchNewsItemBinding)bind(component, view, R.layout.material_search_news_item);
  }
}
