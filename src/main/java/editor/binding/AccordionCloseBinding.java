/*
 * Holds typed references to the four separator views of the closed accordion layout and a bindable
 * accordion view-model slot, and offers static factories that inflate or bind that layout. Every
 * inflate overload ends in inflateInternal with the same layout id, and the single-view bind goes
 * through the overload that takes a component. setViewModel is abstract, so a concrete subclass
 * decides how a new view model reaches the separator views.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;

public abstract class AccordionCloseBinding extends ViewDataBinding {
  @NonNull()
  public final View bottomSeparator;

  @NonNull()
  public final View endSeparator;

  @NonNull()
  public final ConstraintLayout separator;

  @NonNull()
  public final View startSeparator;

  /**
   * Read back by getViewModel; a direct write to this field calls nothing, so the views are
   * neither refreshed nor observers notified.
   */
  @Bindable()
  public SEEditorAccordionViewModel mViewModel;

  /**
   * The local field count goes straight to the base class as the number of observable fields it
   * tracks; the four views are stored exactly as passed.
   */
  public AccordionCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSeparator, View endSeparator, ConstraintLayout separator, View startSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.endSeparator = endSeparator;
    this.separator = separator;
    this.startSeparator = startSeparator;
  }

  public abstract void setViewModel(@Nullable SEEditorAccordionViewModel viewModel);

  @Nullable()
  public SEEditorAccordionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull()
  public static AccordionCloseBinding inflate(@NonNull() LayoutInflater inflater) {
    // Uses the default binding component, then defers to the overload that inflates with no parent
    // and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull()
  public static AccordionCloseBinding inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot) {
    // Same layout and parent handling as the four-argument overload, only with the default
    // component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull()
  public static AccordionCloseBinding inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot, @Nullable() Object component) {
    // When attachToRoot is true the inflated view is added to root, so a null root only works with
    // attachToRoot false.
    return ViewDataBinding.<AccordionCloseBinding>inflateInternal(inflater, EditorResources.layout.se_component_accordion_close, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull()
  public static AccordionCloseBinding inflate(@NonNull() LayoutInflater inflater,
      @Nullable() Object component) {
    return ViewDataBinding.<AccordionCloseBinding>inflateInternal(inflater, EditorResources.layout.se_component_accordion_close, null, false, component);
  }

  public static AccordionCloseBinding bind(@NonNull() View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccordionCloseBinding bind(@NonNull() View view, @Nullable() Object component) {
    // The cast holds only for a view inflated from this same layout id.
    return (AccordionCloseBinding)bind(component, view, EditorResources.layout.se_component_accordion_close);
  }
}
