/*
 * Declares the typed handle for the horizontal-line component layout: two view fields, a bindable
 * view model slot, and static factories that either inflate the layout or wrap views already
 * inflated from it. Each shortcut factory supplies the library's default binding component and
 * hands off to an overload that calls inflateInternal or bind with the same layout resource, and
 * the result is cast to this type.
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

public abstract class HorizontalLineComponentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout horizontalLineWrapper;

  @NonNull
  public final View horizontalLineImage;

  /**
   * Holds the view model last handed to setViewModel; subclasses store it here and getViewModel
   * only reads it back, so it is null until a model is set.
   */
  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;

  /**
   * The subclass pulls both view references out of its mapped layout before calling here; the
   * field count tells the base class how many observable slots to track.
   */
  public HorizontalLineComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout horizontalLineWrapper, View horizontalLineImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLineWrapper = horizontalLineWrapper;
    this.horizontalLineImage = horizontalLineImage;
  }

  /**
   * Implementations store the value in mViewModel and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HorizontalLineComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, this goes through the component overload, which inflates with a null root
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HorizontalLineComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalLineComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates se_component_horizontal_line_c; when attachToRoot is true the new views are added
    // to root, otherwise root only supplies layout parameters.
    return (HorizontalLineComponentBinding)ViewDataBinding.<HorizontalLineComponentBinding>inflateInternal(inflater, R.layout.se_component_horizontal_line_c, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HorizontalLineComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (HorizontalLineComponentBinding)ViewDataBinding.<HorizontalLineComponentBinding>inflateInternal(inflater, R.layout.se_component_horizontal_line_c, null, false, component);
  }

  public static HorizontalLineComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLineComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (HorizontalLineComponentBinding)bind(component, view, R.layout.se_component_horizontal_line_c);
  }
}
