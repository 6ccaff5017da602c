/*
 * Exposes the single SETextView of the message writer item layout as content. Its static factories
 * either inflate R.layout.se_chateditor_message_writer_item or bind an existing view of that
 * layout. The overloads without a component supply DataBindingUtil's default component and forward
 * to the deprecated ones, which leave inflation and lookup to ViewDataBinding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeChateditorMessageWriterItemBinding extends ViewDataBinding {
  @NonNull
  public final SETextView content;

  /**
   * The subclass finds content and passes it in. In that subclass content is the layout's root
   * view itself.
   */
  public SeChateditorMessageWriterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static SeChateditorMessageWriterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorMessageWriterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the new view is added to root. A non-null root still supplies
    // layout parameters when it is not attached.
    return ViewDataBinding.<SeChateditorMessageWriterItemBinding>inflateInternal(inflater, R.layout.se_chateditor_message_writer_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeChateditorMessageWriterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorMessageWriterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the item is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<SeChateditorMessageWriterItemBinding>inflateInternal(inflater, R.layout.se_chateditor_message_writer_item, null, false, component);
  }

  public static SeChateditorMessageWriterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChateditorMessageWriterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the writer item layout.
    return (SeChateditorMessageWriterItemBinding)bind(component, view, R.layout.se_chateditor_message_writer_item);
  }
}
