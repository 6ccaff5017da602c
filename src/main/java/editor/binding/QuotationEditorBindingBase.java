/*
 * Abstract data-binding base for the se_ct_component_quotation_default_edge layout. That layout
 * holds a ConstraintLayout container, a quote image, top and bottom mask images, and two
 * BackgroundEditText fields for the quote value and its source. The subclass constructor passes
 * all six views in, and this base stores them as final fields that callers use directly. One
 * bindable variable, the quotation view model, is written by the abstract setter and read by the
 * getter. Each static factory either inflates that layout or binds an existing view of it, using
 * the default binding component when none is given.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class QuotationEditorBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final ConstraintLayout quoteContainer;

  @NonNull
  public final ImageView quoteImage;

  @NonNull
  public final BackgroundEditText sourceText;

  @NonNull
  public final ImageView topMask;

  @NonNull
  public final BackgroundEditText valueText;

  @Bindable
  public SEEditorQuotationViewModel mQuotationViewModel;

  /**
   * Parameters run in alphabetical order of the field names. bottomMask and topMask share one
   * type, as do sourceText and valueText, so swapped arguments still compile but wire the wrong
   * views.
   */
  public QuotationEditorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomMask, ConstraintLayout quoteContainer, ImageView quoteImage,
      BackgroundEditText sourceText, ImageView topMask, BackgroundEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMask = bottomMask;
    this.quoteContainer = quoteContainer;
    this.quoteImage = quoteImage;
    this.sourceText = sourceText;
    this.topMask = topMask;
    this.valueText = valueText;
  }

  @NonNull
  public static QuotationEditorBindingBase inflateFrom(@NonNull LayoutInflater inflater) {
    return QuotationEditorBindingBase.inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuotationEditorBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return QuotationEditorBindingBase.inflateFrom(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuotationEditorBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if this layout id maps to a subclass of this type.
    return (QuotationEditorBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_quotation_default_edge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static QuotationEditorBindingBase inflateFrom(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (QuotationEditorBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_quotation_default_edge, null, false, component);
  }

  public static QuotationEditorBindingBase bindView(@NonNull View view) {
    return QuotationEditorBindingBase.bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuotationEditorBindingBase bindView(@NonNull View view, @Nullable Object component) {
    return (QuotationEditorBindingBase)bind(component, view, R.layout.se_ct_component_quotation_default_edge);
  }

  public abstract void setQuotationViewModel(@Nullable SEEditorQuotationViewModel quotationViewModel);

  @Nullable
  public SEEditorQuotationViewModel getQuotationViewModel() {
    // Returns the stored model, or null before any set.
    return mQuotationViewModel;
  }
}
