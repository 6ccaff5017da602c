/*
 * Data-binding holder for the formula layout: it exposes an ImageView, the HorizontalScrollView
 * around it and a bindable ThumbnailViewModel. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). A subclass must implement setViewModel,
 * while getViewModel only reads the field.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.viewmodel.ThumbnailViewModel;

public abstract class FormulaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView formulaContent;

  @NonNull
  public final HorizontalScrollView formulaScroll;

  /**
   * Holds null until something assigns it; getViewModel returns it as is.
   */
  @Bindable
  public ThumbnailViewModel mViewModel;

  public FormulaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView formulaContent, HorizontalScrollView formulaScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formulaContent = formulaContent;
    this.formulaScroll = formulaScroll;
  }

  public abstract void setViewModel(@Nullable ThumbnailViewModel viewModel);

  @Nullable
  public ThumbnailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FormulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FormulaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FormulaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; the cast throws
    // ClassCastException if the binding built for this layout is not a FormulaBinding.
    return (FormulaBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_formula, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FormulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so layout params from the
    // layout's root are not applied by the inflater.
    return (FormulaBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_formula, null, false, component);
  }

  public static FormulaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormulaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the formula layout rather than inflating a new one; the
    // layout id tells data binding which binding to build.
    return (FormulaBinding)bind(component, view, EditorResources.layout.se_component_formula);
  }
}
