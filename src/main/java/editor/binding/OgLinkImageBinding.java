/*
 * Binds an SEEditorOGLinkViewModel to the se_component_oglink_image layout without exposing any
 * single view, so callers reach only the root and the view-model slot. inflate builds the layout
 * and bind wraps an existing view; the short overloads supply the default binding component and
 * reach the calls that pass the layout id.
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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class OgLinkImageBinding extends ViewDataBinding {
  @Bindable
  public SEEditorOGLinkViewModel mViewModel;

  /**
   * Passes only the component, root and observed-field count to the base class, since this binding
   * holds no view fields.
   */
  public OgLinkImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass decides how a stored view model reaches the layout; null is allowed.
   */
  public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

  @Nullable
  public SEEditorOGLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OgLinkImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OgLinkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OgLinkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the se_component_oglink_image layout id to inflateInternal; with attachToRoot false
    // the caller attaches the returned root itself.
    return (OgLinkImageBinding)ViewDataBinding.<OgLinkImageBinding>inflateInternal(inflater, EditorResources.layout.se_component_oglink_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OgLinkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (OgLinkImageBinding)ViewDataBinding.<OgLinkImageBinding>inflateInternal(inflater, EditorResources.layout.se_component_oglink_image, null, false, component);
  }

  public static OgLinkImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; bind(view) arrives here with the default
    // component.
    return (OgLinkImageBinding)bind(component, view, EditorResources.layout.se_component_oglink_image);
  }
}
