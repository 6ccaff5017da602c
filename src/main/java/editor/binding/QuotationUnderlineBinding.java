/*
 * Abstract data-binding holder for the se_component_quotation_underline layout. It exposes
 * sourceText and valueText edit fields and two bindable variables, a nullable enabled flag and an
 * SEEditorQuotationViewModel. The inflate and bind overloads all end in ViewDataBinding with that
 * layout id, using the default component when none is passed. Subclasses implement both setters.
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
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class QuotationUnderlineBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText sourceText;

  @NonNull
  public final SEEditText valueText;

  /**
   * A nullable Boolean, so a reader must treat null as distinct from true and false.
   */
  @Bindable
  public Boolean enabled;

  @Bindable
  public SEEditorQuotationViewModel viewModel;

  /**
   * The two edit fields are stored as given; _localFieldCount goes to ViewDataBinding as the
   * number of observed slots.
   */
  public QuotationUnderlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEEditText sourceText, SEEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  @NonNull
  public static QuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no root and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be the parent that receives the inflated view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_underline, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static QuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_underline, null, false, component);
  }

  public static QuotationUnderlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuotationUnderlineBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from this layout.
    return (QuotationUnderlineBinding) ViewDataBinding.bind(component, view, R.layout.se_component_quotation_underline);
  }

  /**
   * Abstract here, so storing the value and scheduling a rebind are left to the subclass.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    // Returns the field as stored, which may be null.
    return this.enabled;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    // null until the view model is assigned.
    return this.viewModel;
  }
}
