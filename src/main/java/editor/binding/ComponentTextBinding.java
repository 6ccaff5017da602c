/*
 * Abstract data-binding holder for the se_ct_component_text_superflex layout. It exposes the
 * textGuide image, the textEditor field and a bindable SEEditorTextViewModel. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id, using the default component when none is given. A subclass supplies setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;

public abstract class ComponentTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView textGuide;
  @NonNull
  public final BackgroundEditText textEditor;
  @Bindable
  public SEEditorTextViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; it is passed unchanged
   * to ViewDataBinding.
   */
  public ComponentTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView textGuide, BackgroundEditText textEditor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textGuide = textGuide;
    this.textEditor = textEditor;
  }

  @NonNull
  public static ComponentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with a null root and attachToRoot false,
    // so the view is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build. The result comes back already
    // typed through inflateInternal's generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_superflex, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ComponentTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_superflex, null, false, component);
  }

  public static ComponentTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a view that is already inflated: the layout id selects the binding to build over
    // the existing hierarchy.
    return (ComponentTextBinding) ViewDataBinding.bind(component, view, R.layout.se_ct_component_text_superflex);
  }

  public abstract void setViewModel(@Nullable SEEditorTextViewModel viewModel);

  @Nullable
  public SEEditorTextViewModel getViewModel() {
    // Reads mViewModel, which is null until something assigns it.
    return this.mViewModel;
  }
}
