/*
 * Holds the views and the two bindable variables of the code stripe layout, an SECodeEditText
 * inside a HorizontalScrollView, and builds instances of it. Every factory overload ends in
 * inflateInternal or bind with the same layout id, and it uses the default binding component
 * unless one is passed. The setters are abstract, so storing a variable and scheduling a rebind
 * are left to the concrete subclass; the getters only read the public fields.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SECodeEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel;

public abstract class CodeStripeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final SECodeEditText codeEditText;

  /**
   * Boxed Boolean, so it can hold null as well as true or false; like any object field it starts
   * as null.
   */
  @Bindable
  public Boolean visible;

  @Bindable
  public SEEditorCodeViewModel viewModel;

  /**
   * The caller has already found the views; the superclass gets the binding component, the root
   * view and the count of observed local fields.
   */
  public CodeStripeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView scrollView, SECodeEditText seCodeEdittext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.codeEditText = seCodeEdittext;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  public abstract void setViewModel(@Nullable SEEditorCodeViewModel viewModel);

  @Nullable
  public SEEditorCodeViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CodeStripeBinding inflateView(@NonNull LayoutInflater inflater) {
    // The shortest form has no parent, no attach and the default component, and it reaches
    // inflateInternal through the two-argument overload below.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CodeStripeBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CodeStripeBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CodeStripeBinding>inflateInternal(inflater, R.layout.se_component_code_stripe, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CodeStripeBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CodeStripeBinding>inflateInternal(inflater, R.layout.se_component_code_stripe, null, false, component);
  }

  public static CodeStripeBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CodeStripeBinding bindView(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been laid out from se_component_code_stripe, the layout
    // id handed to bind.
    return (CodeStripeBinding)bind(component, view, R.layout.se_component_code_stripe);
  }
}
