/*
 * Holds the views of the writer modifier screen together with a bindable WriterModifierViewModel.
 * The header has a count label, a writer count and an add button, the middle is a RecyclerView of
 * writers, and the bottom bar has cancel and done buttons. Callers create it through the static
 * inflate overloads or attach it to an existing view with bind. The overloads without a component
 * forward DataBindingUtil's default component to the deprecated ones, which hand
 * R.layout.se_chateditor_writer_modifier_fragment to ViewDataBinding. The subclass fills the view
 * fields and implements setViewModel, and getViewModel reads the field that setter writes.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeChateditorWriterModifierFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SETextView addBtn;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final SETextView cancelBtn;

  @NonNull
  public final SETextView countLabel;

  @NonNull
  public final SETextView doneBtn;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final SETextView writerCount;

  @NonNull
  public final RecyclerView writers;

  /**
   * Set through setViewModel; it is null until a view model is set.
   */
  @Bindable
  public WriterModifierViewModel mViewModel;

  /**
   * The subclass must pass its mapped views in exactly this parameter order. Most of them share
   * the SETextView type, so a swapped pair would still compile.
   */
  public SeChateditorWriterModifierFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView addBtn, LinearLayout bottomContainer, SETextView cancelBtn,
      SETextView countLabel, SETextView doneBtn, ConstraintLayout topContainer,
      SETextView writerCount, RecyclerView writers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.bottomContainer = bottomContainer;
    this.cancelBtn = cancelBtn;
    this.countLabel = countLabel;
    this.doneBtn = doneBtn;
    this.topContainer = topContainer;
    this.writerCount = writerCount;
    this.writers = writers;
  }

  /**
   * The subclass implements this and also routes BR.viewModel from setVariable to it.
   */
  public abstract void setViewModel(@Nullable WriterModifierViewModel viewModel);

  @Nullable
  public WriterModifierViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated card is added to root. When it is not attached,
    // root still supplies layout parameters.
    return ViewDataBinding.<SeChateditorWriterModifierFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_writer_modifier_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the returned view is detached and the caller must add it.
    return ViewDataBinding.<SeChateditorWriterModifierFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_writer_modifier_fragment, null, false, component);
  }

  public static SeChateditorWriterModifierFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChateditorWriterModifierFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the writer modifier layout.
    return (SeChateditorWriterModifierFragmentBinding)bind(component, view, R.layout.se_chateditor_writer_modifier_fragment);
  }
}
