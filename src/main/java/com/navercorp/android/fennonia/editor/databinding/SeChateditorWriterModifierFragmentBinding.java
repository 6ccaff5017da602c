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

import f.e0_2;
import f.g0_2;

/**
 * Binding for the writer modifier layout. It holds the counters, buttons and the writers
 * RecyclerView, plus a WriterModifierViewModel variable.
 */
public abstract class SeChateditorWriterModifierFragmentBinding extends ViewDataBinding {
  @e0_2
  public final SETextView addBtn;

  @e0_2
  public final LinearLayout bottomContainer;

  @e0_2
  public final SETextView cancelBtn;

  @e0_2
  public final SETextView countLabel;

  @e0_2
  public final SETextView doneBtn;

  @e0_2
  public final ConstraintLayout topContainer;

  @e0_2
  public final SETextView writerCount;

  @e0_2
  public final RecyclerView writers;

  /**
   * Exposed as the viewModel layout variable. setVariable routes BR.viewModel through setViewModel
   * into this field.
   */
  @Bindable
  public WriterModifierViewModel mViewModel;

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
   * The concrete binding implements this, and null is accepted.
   */
  public abstract void setViewModel(@g0_2 WriterModifierViewModel viewModel);

  @g0_2
  public WriterModifierViewModel getViewModel() {
    // Returns the last value set, or null if setViewModel was never called.
    return mViewModel;
  }

  @e0_2
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot,
      @g0_2 Object component) {
    // If attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<SeChateditorWriterModifierFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_writer_modifier_fragment, root, attachToRoot, component);
  }

  @e0_2
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static SeChateditorWriterModifierFragmentBinding inflate(
      @e0_2 LayoutInflater inflater, @g0_2 Object component) {
    // Inflates with no parent and does not attach, so no parent layout params are applied.
    return ViewDataBinding.<SeChateditorWriterModifierFragmentBinding>inflateInternal(inflater, R.layout.se_chateditor_writer_modifier_fragment, null, false, component);
  }

  public static SeChateditorWriterModifierFragmentBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeChateditorWriterModifierFragmentBinding bind(@e0_2 View view,
      @g0_2 Object component) {
    // The cast only holds if the view came from se_chateditor_writer_modifier_fragment.
    return (SeChateditorWriterModifierFragmentBinding)bind(component, view, R.layout.se_chateditor_writer_modifier_fragment);
  }
}
