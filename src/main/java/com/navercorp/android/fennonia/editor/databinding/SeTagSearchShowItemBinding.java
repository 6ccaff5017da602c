/*
 * Declares the typed binding for the show item layout of the tag search list. It holds one
 * MaterialShow view model, which a generated subclass renders. The static methods either inflate
 * the layout or attach to a view that already exists. The shorter overloads fill in the default
 * binding component and hand off to the deprecated overloads that take the component explicitly.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialShow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public abstract class SeTagSearchShowItemBinding extends ViewDataBinding {
  /**
   * Read by getViewModel; setViewModel is left abstract, so the subclass decides how a new value
   * is stored and when a rebind is requested.
   */
  @Bindable
  public MaterialShow mViewModel;

  public SeTagSearchShowItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public MaterialShow getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MaterialShow viewModel);

  @NonNull
  public static SeTagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeTagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from se_tag_search_show_item, since the lookup below is keyed
   * on that layout id.
   */
  public static SeTagSearchShowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeTagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal builds the binding class that data binding maps to
    // this layout id.
    return (SeTagSearchShowItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_tag_search_show_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeTagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SeTagSearchShowItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_tag_search_show_item, null, false, component);
  }

  @Deprecated
  public static SeTagSearchShowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id, which returns the binding for the
    // given view.
    return (SeTagSearchShowItemBinding)bind(component, view, R.layout.se_tag_search_show_item);
  }
}
