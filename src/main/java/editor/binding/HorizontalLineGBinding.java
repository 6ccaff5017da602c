/*
 * Gives typed access to the horizontal line layout's wrapper and line view and carries that line's
 * view model for data binding. An instance comes either from inflating the layout through an
 * inflateItem overload or from wrapping an already inflated view with bindItem. Each path passes
 * the same layout resource, so the stored views belong to that layout. The view model is read
 * through getViewModel, while storing it is left to a concrete subclass's setter.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

public abstract class HorizontalLineGBinding extends ViewDataBinding {
  /**
   * Null until a view model is supplied, so getViewModel can return null.
   */
  @Bindable
  public SEEditorHorizontalLineViewModel viewModel;

  @NonNull
  public final RelativeLayout horizontalLineWrapper;


  @NonNull
  public final View horizontalLineImage;

  /**
   * The wrapper and line view are final, so one binding stays tied to a single inflated view tree.
   */
  public HorizontalLineGBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout horizontalLineWrapper, View horizontalLineImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLineWrapper = horizontalLineWrapper;
    this.horizontalLineImage = horizontalLineImage;
  }

  @NonNull
  public static HorizontalLineGBinding inflateItem(@NonNull LayoutInflater inflater) {
    // Goes through the overload with a null parent and no attaching, so the returned root view has
    // no parent layout params.
    return inflateItem(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HorizontalLineGBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateItem(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalLineGBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HorizontalLineGBinding>inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_g, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HorizontalLineGBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HorizontalLineGBinding>inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_g, null, false, component);
  }

  public static HorizontalLineGBinding bindItem(@NonNull View view) {
    return bindItem(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLineGBinding bindItem(@NonNull View view, @Nullable Object component) {
    return (HorizontalLineGBinding)bind(component, view, EditorResources.layout.se_component_horizontal_line_g);
  }

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);
}
