/*
 * Declares the data-binding class for a layout holding a ComposeView and a FrameLayout toolbar
 * layer, with a bindable SEBaseViewModel. Every inflate and bind factory ends in a ViewDataBinding
 * helper that uses the same layout resource. The shorter forms fill in DataBindingUtil's default
 * component. setViewModel is abstract, so how the model reaches the views is left to a subclass.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public abstract class ComposeViewholderBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ComposeView composeView;

  @androidx.annotation.NonNull
  public final FrameLayout toolbarLayer;

  /**
   * Returned by getViewModel. Because setViewModel is abstract, whether assigning a model through
   * it updates this field depends on the implementing subclass.
   */
  @Bindable
  public SEBaseViewModel viewModel;

  /**
   * The local field count goes to ViewDataBinding, which sizes its table of observed fields from
   * it. Both views are stored exactly as passed in.
   */
  public ComposeViewholderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, FrameLayout toolbarLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.toolbarLayer = toolbarLayer;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable SEBaseViewModel viewModel);

  @androidx.annotation.Nullable
  public SEBaseViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static ComposeViewholderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last given to DataBindingUtil.setDefaultComponent and
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ComposeViewholderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // Inflates the layout, attaching it to root only when attachToRoot is true, and returns the
    // binding cast to this type.
    return ViewDataBinding.<ComposeViewholderBinding>inflateInternal(inflater, EditorResources.layout.se_compose_viewholder_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ComposeViewholderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ComposeViewholderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so the inflated root is not attached and gets no layout params
    // resolved against a container.
    return ViewDataBinding.<ComposeViewholderBinding>inflateInternal(inflater, EditorResources.layout.se_compose_viewholder_view, null, false, component);
  }

  public static ComposeViewholderBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComposeViewholderBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
    // The view is expected to have been inflated from this same layout resource, since the result
    // is cast to this type.
    return (ComposeViewholderBinding)bind(component, view, EditorResources.layout.se_compose_viewholder_view);
  }
}
