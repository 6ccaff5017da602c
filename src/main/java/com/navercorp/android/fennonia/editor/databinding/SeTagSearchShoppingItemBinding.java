/*
 * Declares the typed binding for the shopping item layout of the tag search list. It holds one
 * MaterialShopping view model, which the generated subclass renders. The static methods either
 * inflate the layout or attach to a view that already exists. The shorter overloads fill in the
 * default binding component and hand off to the deprecated overloads that take the component
 * explicitly.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public abstract class SeTagSearchShoppingItemBinding extends ViewDataBinding {
  /**
   * Read by getViewModel and written by the subclass's setViewModel, which also marks the binding
   * dirty; assigning the field directly skips that step, so no rebind follows.
   */
  @Bindable
  public MaterialShopping mViewModel;

  public SeTagSearchShoppingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public MaterialShopping getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MaterialShopping viewModel);

  @NonNull
  public static SeTagSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeTagSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from se_tag_search_shopping_item, since the lookup below is
   * keyed on that layout id.
   */
  public static SeTagSearchShoppingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeTagSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal builds the binding class that data binding maps to
    // this layout id.
    return (SeTagSearchShoppingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_tag_search_shopping_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeTagSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SeTagSearchShoppingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_tag_search_shopping_item, null, false, component);
  }

  @Deprecated
  public static SeTagSearchShoppingItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id, which returns the binding for the
    // given view.
    return (SeTagSearchShoppingItemBinding)bind(component, view, R.layout.se_tag_search_shopping_item);
  }
}
