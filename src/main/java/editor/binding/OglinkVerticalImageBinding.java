/*
 * Declares the data-binding class for a layout with a single SETextView, limitView, and a bindable
 * OglinkTextViewModel. The inflate and bind factories all route to ViewDataBinding helpers with
 * the same layout resource. The shorter forms supply DataBindingUtil's default component.
 * setViewModel is abstract, so how the model reaches limitView is left to a subclass.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import oglink.OglinkTextViewModel;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class OglinkVerticalImageBinding extends ViewDataBinding {
  @annotation.NonNull
  public final SETextView limitView;

  /**
   * Returned by getViewModel. Whether setViewModel assigns it depends on the subclass
   * implementation.
   */
  @Bindable
  public OglinkTextViewModel viewModel;

  /**
   * The local field count sizes ViewDataBinding's table of observed fields, and limitView is kept
   * as passed in.
   */
  public OglinkVerticalImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView limitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.limitView = limitView;
  }

  public abstract void setViewModel(@annotation.Nullable OglinkTextViewModel viewModel);

  @annotation.Nullable
  public OglinkTextViewModel getViewModel() {
    return viewModel;
  }

  @annotation.NonNull
  public static OglinkVerticalImageBinding inflate(@annotation.NonNull LayoutInflater inflater,
      @annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @annotation.NonNull
  public static OglinkVerticalImageBinding inflate(@annotation.NonNull LayoutInflater inflater,
      @annotation.Nullable ViewGroup root, boolean attachToRoot, @annotation.Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true, and returns the binding
    // cast to this type.
    return ViewDataBinding.<OglinkVerticalImageBinding>inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_vertical_image, root, attachToRoot, component);
  }

  @annotation.NonNull
  public static OglinkVerticalImageBinding inflate(@annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @annotation.NonNull
  public static OglinkVerticalImageBinding inflate(@annotation.NonNull LayoutInflater inflater,
      @annotation.Nullable Object component) {
    // Inflates without a parent, so the layout root is not attached and gets no layout params from
    // a container.
    return ViewDataBinding.<OglinkVerticalImageBinding>inflateInternal(inflater, EditorResources.layout.se_oglink_dialog_vertical_image, null, false, component);
  }

  public static OglinkVerticalImageBinding bind(@annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OglinkVerticalImageBinding bind(@annotation.NonNull View view, @annotation.Nullable Object component) {
    // The view must come from this same layout resource for the cast to succeed.
    return (OglinkVerticalImageBinding)bind(component, view, EditorResources.layout.se_oglink_dialog_vertical_image);
  }
}
