/*
 * Holds typed references to the views of layout se_component_horizontal_line_e and its
 * SEEditorHorizontalLineViewModel variable, on top of ViewDataBinding. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one
 * layout id. When the caller gives no binding component, DataBindingUtil's default component is
 * used. Concrete subclasses implement setViewModel; this class keeps the views and the model field
 * that getViewModel returns.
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

public abstract class HorizontalLineBinding6 extends ViewDataBinding {

  /**
   * Null until a model is assigned; getViewModel hands it back unchanged, so callers must expect
   * null.
   */
  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;
  @NonNull
  public final RelativeLayout horizontalLineWrapper;
  @NonNull
  public final View horizontalLineImage;

  public HorizontalLineBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout horizontalLineWrapper, View horizontalLineImage) {
    // The base sizes its observer slots from _localFieldCount, so it must match the number of
    // observables a subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLineWrapper = horizontalLineWrapper;
    this.horizontalLineImage = horizontalLineImage;
  }

  public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HorizontalLineBinding6 inflate(@NonNull LayoutInflater inflater) {
    // Routes to the component overload, which inflates with a null parent and attachToRoot false,
    // leaving the returned root detached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HorizontalLineBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalLineBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_e, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HorizontalLineBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_horizontal_line_e, null, false, component);
  }

  public static HorizontalLineBinding6 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLineBinding6 bind(@NonNull View view, @Nullable Object component) {
    return (HorizontalLineBinding6)bind(component, view, EditorResources.layout.se_component_horizontal_line_e);
  }
}
