/*
 * Abstract data-binding holder for the quotation layout. It exposes a line view and two edit
 * texts, for the quoted value and its source. It also holds two bindable variables, a quotation
 * view model and a nullable focus state. The concrete subclass implements both setters, and the
 * getters here only return the stored fields. Every inflate and bind overload resolves to
 * se_component_quotation_line. The overloads without a component use DataBindingUtil's default
 * one.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class QuotationLineBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final SEEditText sourceText;

  @NonNull
  public final SEEditText valueText;

  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  /**
   * A boxed Boolean, so null is a third state alongside true and false.
   */
  @Bindable
  public Boolean mFocusState;

  /**
   * The views arrive already resolved, and _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  public QuotationLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, SEEditText sourceText, SEEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  /**
   * Implemented by the concrete binding; getFocusState only reads mFocusState, so it reflects
   * whatever the implementation stored.
   */
  public abstract void setFocusState(@Nullable Boolean focusState);

  @Nullable
  public Boolean getFocusState() {
    return mFocusState;
  }

  /**
   * Implemented by the concrete binding; getViewModel returns mViewModel as last stored.
   */
  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static QuotationLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuotationLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuotationLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QuotationLineBinding>inflateInternal(inflater, R.layout.se_component_quotation_line, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QuotationLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<QuotationLineBinding>inflateInternal(inflater, R.layout.se_component_quotation_line, null, false, component);
  }

  public static QuotationLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuotationLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from the quotation layout.
    return (QuotationLineBinding)bind(component, view, R.layout.se_component_quotation_line);
  }
}
