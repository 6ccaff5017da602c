/*
 * Abstract data-binding base for the se_component_quotation_corner layout. It exposes the content
 * LinearLayout and the two SEEditText fields for the quote value and its source. It carries two
 * bindable variables, a nullable Boolean flag and a quotation view model, each with an abstract
 * setter for the subclass and a getter that reads the stored field. Overloads without a component
 * argument fill in DataBindingUtil's default component and end in inflateInternal or bind with the
 * same layout id.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class QuotationBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SEEditText sourceEditText;

  @NonNull
  public final SEEditText valueEditText;

  /**
   * A boxed Boolean, so it can be null as well as true or false; readers must handle the null
   * case.
   */
  @Bindable
  public Boolean mFlag;

  @Bindable
  public SEEditorQuotationViewModel mQuotationViewModel;

  /**
   * The three views arrive already resolved from the inflated layout and are kept as final fields
   * after the superclass constructor runs.
   */
  public QuotationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, SEEditText sourceEditText, SEEditText valueEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.sourceEditText = sourceEditText;
    this.valueEditText = valueEditText;
  }

  @NonNull
  public static QuotationBindingBase inflateFrom(@NonNull LayoutInflater inflater) {
    return QuotationBindingBase.inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuotationBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return QuotationBindingBase.inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuotationBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (QuotationBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_corner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static QuotationBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return (QuotationBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_corner, null, false, component);
  }

  public static QuotationBindingBase bindView(@NonNull View view) {
    return QuotationBindingBase.bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuotationBindingBase bindView(@NonNull View view, @Nullable Object component) {
    return (QuotationBindingBase)bind(component, view, R.layout.se_component_quotation_corner);
  }

  public abstract void setFlag(@Nullable Boolean flag);

  @Nullable
  public Boolean getFlag() {
    // May return null, distinct from false, when no flag has been set.
    return mFlag;
  }

  public abstract void setQuotationViewModel(
      @Nullable SEEditorQuotationViewModel quotationViewModel);

  @Nullable
  public SEEditorQuotationViewModel getQuotationViewModel() {
    return mQuotationViewModel;
  }
}
