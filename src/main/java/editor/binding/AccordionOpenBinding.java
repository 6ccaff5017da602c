/*
 * Declares the binding for the accordion-open layout. It holds six views from that layout, two
 * bindable variables (a nullable expanded flag and an accordion view model) and static factories
 * that either inflate the layout or attach to a view that already exists. Every factory ends in
 * ViewDataBinding with the same layout resource, and the overloads without a component fill in
 * DataBindingUtil's default component. The variable setters are abstract, so a subclass decides
 * how a new value is stored and rebound. The getters return the stored fields.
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

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;

public abstract class AccordionOpenBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.view.View endSeparator;

  @NonNull
  public final android.widget.ImageView expandCollapseButton;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout separator;

  @NonNull
  public final android.view.View startSeparator;

  @NonNull
  public final com.navercorp.android.fennonia.editor.view.SEEditText title;

  @NonNull
  public final android.view.View topSeparator;

  /**
   * A boxed Boolean, so null is a third state besides true and false. getExpandedState returns it
   * unchanged.
   */
  @Bindable
  public Boolean mExpandedState;

  @Bindable
  public SEEditorAccordionViewModel mViewModel;

  /**
   * Receives views already resolved from the inflated layout and keeps them as final fields. The
   * first three arguments go straight to ViewDataBinding.
   */
  public AccordionOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View endSeparator, ImageView expandCollapseButton, ConstraintLayout separator,
      View startSeparator, SEEditText title, View topSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endSeparator = endSeparator;
    this.expandCollapseButton = expandCollapseButton;
    this.separator = separator;
    this.startSeparator = startSeparator;
    this.title = title;
    this.topSeparator = topSeparator;
  }

  public abstract void setExpandedState(@Nullable Boolean expandedState);

  @Nullable
  public Boolean getExpandedState() {
    return mExpandedState;
  }

  public abstract void setViewModel(@Nullable SEEditorAccordionViewModel viewModel);

  @Nullable
  public SEEditorAccordionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccordionOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is not added to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccordionOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccordionOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate path ends here or in the overload below, and both are fixed to
    // se_component_accordion_open.
    return ViewDataBinding.<AccordionOpenBinding>inflateInternal(inflater, R.layout.se_component_accordion_open, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccordionOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccordionOpenBinding>inflateInternal(inflater, R.layout.se_component_accordion_open, null, false, component);
  }

  public static AccordionOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccordionOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout instead of inflating a new one, and
    // casts the result to this type.
    return (AccordionOpenBinding)ViewDataBinding.bind(component, view, R.layout.se_component_accordion_open);
  }
}
