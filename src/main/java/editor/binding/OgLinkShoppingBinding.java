package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

/**
 * Data-binding base for the shopping OG link layout; a concrete subclass must supply setViewModel.
 */
public abstract class OgLinkShoppingBinding extends ViewDataBinding {
  @NonNull2
  public final ImageView image;

  @Bindable
  public SEEditorOGLinkViewModel mViewModel;

  public OgLinkShoppingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView npay) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view passed as npay is exposed as image.
    this.image = npay;
  }

  public abstract void setViewModel(@Nullable2 SEEditorOGLinkViewModel viewModel);

  @Nullable2
  public SEEditorOGLinkViewModel getViewModel() {
    // Returns whatever mViewModel holds; null until something assigns it.
    return mViewModel;
  }

  @NonNull2
  public static OgLinkShoppingBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil, as do the other overloads without a
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static OgLinkShoppingBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static OgLinkShoppingBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // inflateInternal returns a ViewDataBinding; the cast assumes this layout id yields this
    // binding type.
    return (OgLinkShoppingBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_shopping, root, attachToRoot, component);
  }

  @NonNull2
  @Deprecated
  public static OgLinkShoppingBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return (OgLinkShoppingBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_shopping, null, false, component);
  }

  public static OgLinkShoppingBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkShoppingBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    // The layout id picks the binding to create for an already inflated view; the cast relies on
    // that id matching this class.
    return (OgLinkShoppingBinding)bind(component, view, EditorResources.layout.se_component_oglink_shopping);
  }
}
