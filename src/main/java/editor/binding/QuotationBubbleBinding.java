/*
 * Typed view holder for layout se_component_quotation_bubble with two bindable variables: an
 * SEEditorQuotationViewModel and a nullable Boolean selected flag. The static inflate and bind
 * overloads all resolve that one layout id through ViewDataBinding, using DataBindingUtil's
 * default component when none is given. Concrete subclasses implement both setters; the getters
 * here just return the stored fields.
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
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class QuotationBubbleBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout content;

  @Bindable
  public SEEditorQuotationViewModel mViewModel;
  @NonNull
  public final SEEditText sourceText;
  @NonNull
  public final SEEditText valueText;

  /**
   * A boxed Boolean, so it has three states: true, false, and null before it is first set; code
   * that unboxes it must handle null.
   */
  @Bindable
  public Boolean mSelected;

  /**
   * sourceText and valueText share a type, so swapping those two arguments compiles but binds the
   * wrong views.
   */
  public QuotationBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, SEEditText sourceText, SEEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static QuotationBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, because the chained overload passes a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuotationBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuotationBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_quotation_bubble, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QuotationBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_quotation_bubble, null, false, component);
  }

  public static QuotationBubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuotationBubbleBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view, which should be the root of this layout, and casts the result.
    return (QuotationBubbleBinding)bind(component, view, EditorResources.layout.se_component_quotation_bubble);
  }
}
