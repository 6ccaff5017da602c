/*
 * Abstract data-binding base for the se_component_horizontal_line_f layout. It holds the wrapper
 * RelativeLayout and the line View from that layout, plus one bindable view-model field. Every
 * static inflateFrom and bindView overload ends in ViewDataBinding.inflateInternal or bind with
 * that one layout id, and the result is cast to this type. The subclass's abstract setter writes
 * the model and the getter reads it back.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

public abstract class HorizontalLineBindingBase extends ViewDataBinding {
  @NonNull
  public final View horizontalLineImage;

  @NonNull
  public final RelativeLayout horizontalLineWrapper;

  @Bindable
  public SEEditorHorizontalLineViewModel mHorizontalLineViewModel;

  /**
   * Receives views already resolved from the inflated layout. The superclass constructor must run
   * first, and _localFieldCount gives it the number of observable fields the subclass tracks.
   */
  public HorizontalLineBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout horizontalLineWrapper, View horizontalLineImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalLineWrapper = horizontalLineWrapper;
    this.horizontalLineImage = horizontalLineImage;
  }

  @NonNull
  public static HorizontalLineBindingBase inflateFrom(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and goes through the overload that passes a null parent,
    // so the view comes back detached.
    return HorizontalLineBindingBase.inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HorizontalLineBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return HorizontalLineBindingBase.inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalLineBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the runtime maps this layout id to a subclass of this type; otherwise
    // a ClassCastException is thrown.
    return (HorizontalLineBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_horizontal_line_f, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HorizontalLineBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (HorizontalLineBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_horizontal_line_f, null, false, component);
  }

  public static HorizontalLineBindingBase bindView(@NonNull View view) {
    return HorizontalLineBindingBase.bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLineBindingBase bindView(@NonNull View view, @Nullable Object component) {
    return (HorizontalLineBindingBase)bind(component, view, R.layout.se_component_horizontal_line_f);
  }

  public abstract void setHorizontalLineViewModel(
      @Nullable SEEditorHorizontalLineViewModel horizontalLineViewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getHorizontalLineViewModel() {
    // Returns the field the subclass setter last stored, or null before any model is set.
    return mHorizontalLineViewModel;
  }
}
