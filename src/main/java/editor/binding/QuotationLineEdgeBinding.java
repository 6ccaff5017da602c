/*
 * Gives typed access to the container, images and two text fields of the line edge quotation
 * layout and carries the quotation's view model for data binding. Instances come from inflating
 * that layout through an inflateItem overload or from wrapping an existing view with bindItem.
 * Each path names the same layout resource. The view model is read through getViewModel and stored
 * by a concrete subclass's setter.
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
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class QuotationLineEdgeBinding extends ViewDataBinding {
  /**
   * Null until a view model is supplied; getViewModel returns it unchanged.
   */
  @Bindable
  public SEEditorQuotationViewModel viewModel;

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

  /**
   * Views are assigned by position in alphabetical order. The three ImageViews and the two
   * BackgroundEditTexts share types, so swapping topMask and bottomMask, or sourceText and
   * valueText, compiles but crosses the fields.
   */
  public QuotationLineEdgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static QuotationLineEdgeBinding inflateItem(@NonNull LayoutInflater inflater) {
    return inflateItem(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuotationLineEdgeBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil, so callers without their own
    // component get the shared one.
    return inflateItem(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuotationLineEdgeBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QuotationLineEdgeBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_quotation_line_edge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static QuotationLineEdgeBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QuotationLineEdgeBinding>inflateInternal(inflater, EditorResources.layout.se_ct_component_quotation_line_edge, null, false, component);
  }

  public static QuotationLineEdgeBinding bindItem(@NonNull View view) {
    return bindItem(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuotationLineEdgeBinding bindItem(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the line edge quotation layout, the one every inflate
    // path uses.
    return (QuotationLineEdgeBinding)bind(component, view, EditorResources.layout.se_ct_component_quotation_line_edge);
  }

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);
}
