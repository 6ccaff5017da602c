/*
 * Declares the typed binding for the book search item layout: one bindable MaterialBook field plus
 * static factories. The three-argument inflate and the one-argument inflate and bind supply
 * DataBindingUtil's default component. They then fall through to the overloads that take a
 * component, and those pass this layout's id to ViewDataBinding. A concrete subclass implements
 * setViewModel and decides how the book is drawn.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialBook;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeTagSearchBookItemBinding extends ViewDataBinding {

  /**
   * getViewModel reads this field and the subclass's setViewModel writes it. Assigning it directly
   * sets no dirty bit and schedules no rebind, so the views keep showing the old book.
   */
  @Bindable
  public MaterialBook mViewModel;

  public SeTagSearchBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MaterialBook viewModel);

  @Nullable
  public MaterialBook getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static SeTagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater, 
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SeTagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static SeTagSearchBookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static SeTagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater, 
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeTagSearchBookItemBinding>inflateInternal(inflater, R.layout.se_tag_search_book_item, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static SeTagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeTagSearchBookItemBinding>inflateInternal(inflater, R.layout.se_tag_search_book_item, null, false, component);
  }
  @Deprecated
  public static SeTagSearchBookItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast, so a view whose binding is of another type fails
    // with ClassCastException.
    return (SeTagSearchBookItemBinding) ViewDataBinding.bind(component, view, R.layout.se_tag_search_book_item);
  }
}
