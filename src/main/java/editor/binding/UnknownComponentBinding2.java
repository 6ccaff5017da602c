/*
 * Gives typed access to the error wrapper and image view of the unknown-component layout with a
 * bindable base view-model slot, plus static factories that inflate or bind that layout. Every
 * inflate overload ends in inflateInternal with one layout id, and the single-view bind defers to
 * the component overload. setViewModel is abstract, so the subclass decides how the view model
 * affects the two views.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public abstract class UnknownComponentBinding2 extends ViewDataBinding {
  @NonNull()
  public final ConstraintLayout errorWrapper;

  @NonNull()
  public final ImageView imageView;

  /**
   * Typed as the base view model, so any subclass instance fits; getViewModel only reads it back.
   */
  @Bindable()
  public SEBaseViewModel mViewModel;

  /**
   * Views are stored as passed and the field count goes unchanged to the base class.
   */
  public UnknownComponentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout errorWrapper, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorWrapper = errorWrapper;
    this.imageView = imageView;
  }

  public abstract void setViewModel(@Nullable SEBaseViewModel viewModel);

  @Nullable()
  public SEBaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull()
  public static UnknownComponentBinding2 inflate(@NonNull() LayoutInflater inflater) {
    // Uses the default binding component and inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull()
  public static UnknownComponentBinding2 inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot) {
    // Adds the default component while keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull()
  public static UnknownComponentBinding2 inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot, @Nullable() Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<UnknownComponentBinding2>inflateInternal(inflater, EditorResources.layout.se_component_unknown, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull()
  public static UnknownComponentBinding2 inflate(@NonNull() LayoutInflater inflater,
      @Nullable() Object component) {
    return ViewDataBinding.<UnknownComponentBinding2>inflateInternal(inflater, EditorResources.layout.se_component_unknown, null, false, component);
  }

  public static UnknownComponentBinding2 bind(@NonNull() View view) {
    // Binds an already inflated view of this layout rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnknownComponentBinding2 bind(@NonNull() View view,
      @Nullable() Object component) {
    // The cast holds only for a view inflated from this same layout id.
    return (UnknownComponentBinding2)bind(component, view, EditorResources.layout.se_component_unknown);
  }
}
