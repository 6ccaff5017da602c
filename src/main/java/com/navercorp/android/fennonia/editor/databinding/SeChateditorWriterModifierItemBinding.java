/*
 * Describes one row of the writer modifier list. The row has a delete ImageButton, an icon, an
 * EditText for the writer's name and a text view for the name's length. It also has three bindable
 * variables: whether the row may be deleted, the Writer it shows and the WriterModifierViewModel.
 * The setters are abstract and left to a subclass, and the getters return the fields those setters
 * fill. The inflate overloads forward DataBindingUtil's default component to deprecated ones,
 * which pass R.layout.se_chateditor_writer_modifier_item to ViewDataBinding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.chat.model.Writer;
import com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeChateditorWriterModifierItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText name;

  @NonNull
  public final AppCompatTextView nameLength;

  /**
   * This is a boxed Boolean, so it can be null as well as true or false, and a caller that unboxes
   * it must handle null.
   */
  @Bindable
  public Boolean mIsDeletable;

  /**
   * The writer this row shows; it is null until setValue runs.
   */
  @Bindable
  public Writer mValue;

  /**
   * Each row binding keeps its own reference, set through setViewModel.
   */
  @Bindable
  public WriterModifierViewModel mViewModel;

  /**
   * The subclass passes the views in this parameter order: delete button, icon, name field, length
   * label.
   */
  public SeChateditorWriterModifierItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton deleteBtn, ImageView icon, EditText name,
      AppCompatTextView nameLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBtn = deleteBtn;
    this.icon = icon;
    this.name = name;
    this.nameLength = nameLength;
  }

  public abstract void setIsDeletable(@Nullable Boolean isDeletable);

  @Nullable
  public Boolean getIsDeletable() {
    return mIsDeletable;
  }

  public abstract void setValue(@Nullable Writer value);

  @Nullable
  public Writer getValue() {
    return mValue;
  }

  public abstract void setViewModel(@Nullable WriterModifierViewModel viewModel);

  @Nullable
  public WriterModifierViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeChateditorWriterModifierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorWriterModifierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<SeChateditorWriterModifierItemBinding>inflateInternal(inflater, R.layout.se_chateditor_writer_modifier_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeChateditorWriterModifierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorWriterModifierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the row detached and without layout parameters from a container.
    return ViewDataBinding.<SeChateditorWriterModifierItemBinding>inflateInternal(inflater, R.layout.se_chateditor_writer_modifier_item, null, false, component);
  }

  public static SeChateditorWriterModifierItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChateditorWriterModifierItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the writer modifier item layout.
    return (SeChateditorWriterModifierItemBinding)bind(component, view, R.layout.se_chateditor_writer_modifier_item);
  }
}
