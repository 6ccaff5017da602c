package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialNews;

import f.e0_2;
import f.g0_2;

/**
 * Binding for the material_search_news_item layout. The view model in mViewModel feeds the
 * included news base layout.
 */
public abstract class MaterialSearchNewsItemBinding extends ViewDataBinding {
  @Bindable
  public MaterialNews mViewModel;

  public MaterialSearchNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is allowed. The title, office name and image are then bound as null.
   */
  public abstract void setViewModel(@g0_2 MaterialNews viewModel);

  @g0_2
  public MaterialNews getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static MaterialSearchNewsItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overload takes the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchNewsItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return ViewDataBinding.<MaterialSearchNewsItemBinding>inflateInternal(inflater, R.layout.material_search_news_item, root, attachToRoot, component);
  }

  @e0_2
  public static MaterialSearchNewsItemBinding inflate(@e0_2 LayoutInflater inflater) {
    // No parent is given, so the inflated view is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchNewsItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return ViewDataBinding.<MaterialSearchNewsItemBinding>inflateInternal(inflater, R.layout.material_search_news_item, null, false, component);
  }

  public static MaterialSearchNewsItemBinding bind(@e0_2 View view) {
    // The view must come from the material_search_news_item layout, because the lookup is keyed by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchNewsItemBinding bind(@e0_2 View view, @g0_2 Object component) {
    return (MaterialSearchNewsItemBinding)bind(component, view, R.layout.material_search_news_item);
  }
}
