/*
 * Abstract data-binding holder for the horizontal-line layout. It keeps the wrapper and line views
 * plus a bindable view model, and leaves setViewModel to a concrete subclass. All the static
 * inflate and bind overloads resolve to se_component_horizontal_line_h. The overloads without a
 * component argument fill in DataBindingUtil's default component and delegate to the deprecated
 * forms.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

public abstract class HorizontalLineBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout lineWrapper;

  @NonNull
  public final View lineImage;

  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;

  /**
   * The seHorizontalLineImage parameter is stored as lineImage, and _localFieldCount is handed
   * unchanged to ViewDataBinding.
   */
  public HorizontalLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout lineWrapper, View seHorizontalLineImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineWrapper = lineWrapper;
    this.lineImage = seHorizontalLineImage;
  }

  /**
   * Implemented by the concrete binding. getViewModel only reads mViewModel, so it returns
   * whatever the implementation stored there.
   */
  public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the horizontal-line layout under root, attaching it when
    // attachToRoot is true, and builds the binding through the given component.
    return ViewDataBinding.<HorizontalLineBinding>inflateInternal(inflater, R.layout.se_component_horizontal_line_h, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HorizontalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<HorizontalLineBinding>inflateInternal(inflater, R.layout.se_component_horizontal_line_h, null, false, component);
  }

  public static HorizontalLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated; the cast relies on that view coming from the
    // horizontal-line layout.
    return (HorizontalLineBinding)bind(component, view, R.layout.se_component_horizontal_line_h);
  }
}
