/*
 * Declares the binding for the remote table cell selection layout: a cursor view plus a bindable
 * RemoteTableCellSelection whose setter subclasses implement. The static factories delegate to
 * ViewDataBinding inflation or binding with that layout id, using the default component unless one
 * is passed, and cast the result to this type.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;

import selection.RemoteTableCellSelection;

public abstract class TableCellSelectionBinding extends ViewDataBinding {
  @NonNull
  public final View cursorView;

  @Bindable
  public RemoteTableCellSelection viewModel;

  public TableCellSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cursorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cursorView = cursorView;
  }

  /**
   * getViewModel only reads the field, so it returns whatever a subclass setter stored there.
   */
  public abstract void setViewModel(@Nullable RemoteTableCellSelection viewModel);

  @Nullable
  public RemoteTableCellSelection getViewModel() {
    return viewModel;
  }

  @NonNull
  public static TableCellSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TableCellSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableCellSelectionBinding inflateWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast requires the layout to be bound to a subclass of this type; root and attachToRoot
    // are passed through unchanged.
    return ((TableCellSelectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_remote_table_cell_selection_view, root, attachToRoot, component));
  }

  @Deprecated
  @NonNull
  public static TableCellSelectionBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller has to add the returned root view
    // itself.
    return ((TableCellSelectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_remote_table_cell_selection_view, null, false, component));
  }

  public static TableCellSelectionBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TableCellSelectionBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (TableCellSelectionBinding)ViewDataBinding.bind(component, view, R.layout.se_remote_table_cell_selection_view);
  }
}
