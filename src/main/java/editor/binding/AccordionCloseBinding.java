package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;

/**
 * Abstract binding for the closed accordion layout, holding the start, end and bottom separators
 * and their container. The subclass implements setViewModel.
 */
public abstract class AccordionCloseBinding extends ViewDataBinding {
  @NonNull2()
  public final View bottomSeparator;

  @NonNull2()
  public final View endSeparator;

  @NonNull2()
  public final ConstraintLayout separator;

  @NonNull2()
  public final View startSeparator;

  /**
   * Written by the subclass's setViewModel. It stays null until a view model is bound.
   */
  @Bindable()
  public SEEditorAccordionViewModel mViewModel;

  public AccordionCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSeparator, View endSeparator, ConstraintLayout separator, View startSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.endSeparator = endSeparator;
    this.separator = separator;
    this.startSeparator = startSeparator;
  }

  public abstract void setViewModel(@Nullable2 SEEditorAccordionViewModel viewModel);

  @Nullable2()
  public SEEditorAccordionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2()
  public static AccordionCloseBinding inflate(@NonNull2() LayoutInflater inflater) {
    // Falls back to the default binding component. There is no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2()
  public static AccordionCloseBinding inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2()
  public static AccordionCloseBinding inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() ViewGroup root, boolean attachToRoot, @Nullable2() Object component) {
    // A given root supplies layout params. The view is added to it only when attachToRoot is true.
    return ViewDataBinding.<AccordionCloseBinding>inflateInternal(inflater, EditorResources.layout.se_component_accordion_close, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2()
  public static AccordionCloseBinding inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() Object component) {
    return ViewDataBinding.<AccordionCloseBinding>inflateInternal(inflater, EditorResources.layout.se_component_accordion_close, null, false, component);
  }

  public static AccordionCloseBinding bind(@NonNull2() View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccordionCloseBinding bind(@NonNull2() View view, @Nullable2() Object component) {
    // The view must be the root of se_component_accordion_close, because the result is cast to
    // this binding.
    return (AccordionCloseBinding)bind(component, view, EditorResources.layout.se_component_accordion_close);
  }
}
