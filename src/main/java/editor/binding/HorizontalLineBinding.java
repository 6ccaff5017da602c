/*
 * Wraps the views of the se_component_horizontal_line_a layout (a RelativeLayout wrapper and an
 * inner view) together with a bindable view-model reference. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that one layout id. bind instead wraps a tree that was
 * already inflated from it. Overloads without a component argument fill in DataBindingUtil's
 * default component and delegate to the component-taking variants. setViewModel is abstract, so
 * callers hold this type and hand it the model after inflating.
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

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

public abstract class HorizontalLineBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout horizontalLineWrapper;

  @NonNull
  public final View horizontalLineImage;

  /**
   * Returned as-is by getViewModel; assigning this field directly skips whatever the concrete
   * setViewModel does, so the model should go through the setter.
   */
  @Bindable
  public SEEditorHorizontalLineViewModel viewModel;

  /**
   * Java requires the super call first; the base receives the root and the number of observable
   * fields the subclass tracks, and the two views are then stored as given.
   */
  public HorizontalLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout horizontalLineWrapper, View seHorizontalLineImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLineWrapper = horizontalLineWrapper;
    this.horizontalLineImage = seHorizontalLineImage;
  }

  public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HorizontalLineBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalLineBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // With attachToParent true the root is added to parent; with false a non-null parent only
    // supplies layout parameters and the returned root stays detached.
    return (HorizontalLineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_horizontal_line_a, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HorizontalLineBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the root has no container layout parameters and the
    // caller must add it to a hierarchy itself.
    return (HorizontalLineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_horizontal_line_a, null, false, bindingComponent);
  }

  public static HorizontalLineBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLineBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the base bind which layout's view mapping to apply to the given tree;
    // the result is cast to this type.
    return (HorizontalLineBinding)bind(bindingComponent, view, R.layout.se_component_horizontal_line_a);
  }
}
