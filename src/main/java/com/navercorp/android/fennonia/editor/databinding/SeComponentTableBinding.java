/*
 * Declares the typed binding for the se_component_table layout. It holds the table's frame, error
 * text, horizontal scroller and too-many-cells row, plus the table view model that a subclass
 * applies to them. Callers get an instance through one of the static inflate or bind methods,
 * which all end in a ViewDataBinding factory keyed by the same layout id, and then supply the
 * model through setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel;
import com.navercorp.fennonia.core.view.SEHorizontalScrollView;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentTableBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout tableContainer;

  @NonNull
  public final SETextView tableError;

  @NonNull
  public final SEHorizontalScrollView tableScrollview;

  @NonNull
  public final LinearLayout tooManyCell;

  @Bindable
  public SEEditorTableViewModel mViewModel;

  /**
   * The four views arrive already located in the inflated hierarchy, and _localFieldCount sizes
   * the slots the base class uses to observe model properties.
   */
  public SeComponentTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout tableContainer, SETextView tableError, SEHorizontalScrollView tableScrollview,
      LinearLayout tooManyCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tableContainer = tableContainer;
    this.tableError = tableError;
    this.tableScrollview = tableScrollview;
    this.tooManyCell = tooManyCell;
  }

  public abstract void setViewModel(@Nullable SEEditorTableViewModel viewModel);

  @Nullable
  public SEEditorTableViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeComponentTableBinding>inflateInternal(inflater, R.layout.se_component_table, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates with no parent and without attaching, so the caller
    // must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeComponentTableBinding>inflateInternal(inflater, R.layout.se_component_table, null, false, component);
  }

  public static SeComponentTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentTableBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from se_component_table; the library's bind result is cast to this
    // type.
    return (SeComponentTableBinding)bind(component, view, R.layout.se_component_table);
  }
}
