/*
 * Data-binding holder for the shopping variant of the OG link layout, exposing one ImageView and a
 * bindable SEEditorOGLinkViewModel. The two short inflate overloads and the one-argument bind add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms. Those call
 * ViewDataBinding.inflateInternal or bind with se_component_oglink_shopping. A subclass implements
 * setViewModel, and getViewModel returns mViewModel, which is null until assigned.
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

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class OgLinkShoppingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  public SEEditorOGLinkViewModel mViewModel;

  /**
   * The view arrives as npay and is kept as image, so callers find it under image.
   */
  public OgLinkShoppingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView npay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = npay;
  }

  public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

  @Nullable
  public SEEditorOGLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OgLinkShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OgLinkShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OgLinkShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; attachToRoot true adds the root to root, and a
    // layout bound to another class makes the cast throw ClassCastException.
    return (OgLinkShoppingBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_shopping, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static OgLinkShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is left detached for the caller to add.
    return (OgLinkShoppingBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_shopping, null, false, component);
  }

  public static OgLinkShoppingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkShoppingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of creating one.
    return (OgLinkShoppingBinding)bind(component, view, EditorResources.layout.se_component_oglink_shopping);
  }
}
