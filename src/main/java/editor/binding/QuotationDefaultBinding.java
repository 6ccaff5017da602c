/*
 * Binds a quotation's text fields and an enabled flag to the default quotation layout and exposes
 * its source and value edit texts. Instances come from inflating that layout through an
 * inflateItem overload or from wrapping an existing view with bindItem. The two bindable values,
 * the enabled flag and the SEEditorQuotationViewModel, each have their own getter. Each also has
 * its own abstract setter, left to a concrete subclass.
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

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class QuotationDefaultBinding extends ViewDataBinding {
  /**
   * This is a boxed Boolean that stays null until set. A caller that unboxes getEnabled() directly
   * in a condition throws NullPointerException before the flag is supplied.
   */
  @Bindable
  public Boolean enabled;

  @Bindable
  public SEEditorQuotationViewModel viewModel;

  @NonNull
  public final SEEditText sourceText;

  @NonNull
  public final SEEditText valueText;

  /**
   * sourceText and valueText share a type and are assigned by position, so swapping the arguments
   * compiles but crosses the two fields.
   */
  public QuotationDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEEditText sourceText, SEEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  @NonNull
  public static QuotationDefaultBinding inflateItem(@NonNull LayoutInflater inflater) {
    return inflateItem(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuotationDefaultBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateItem(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuotationDefaultBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QuotationDefaultBinding>inflateInternal(inflater, EditorResources.layout.se_component_quotation_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static QuotationDefaultBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, leaving the caller to attach the returned root.
    return ViewDataBinding.<QuotationDefaultBinding>inflateInternal(inflater, EditorResources.layout.se_component_quotation_default, null, false, component);
  }

  public static QuotationDefaultBinding bindItem(@NonNull View view) {
    return bindItem(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuotationDefaultBinding bindItem(@NonNull View view, @Nullable Object component) {
    return (QuotationDefaultBinding)bind(component, view, EditorResources.layout.se_component_quotation_default);
  }

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Takes a boxed Boolean, so null is an accepted value distinct from false.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);
}
