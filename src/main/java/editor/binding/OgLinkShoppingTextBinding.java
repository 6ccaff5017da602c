package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotation.NonNull2;
import annotation.Nullable2;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

/**
 * Binding for se_component_oglink_shopping_text. A concrete subclass implements setViewModel and
 * the view updates.
 */
public abstract class OgLinkShoppingTextBinding extends ViewDataBinding {
  @NonNull2
  public final ImageView npayImage;

  @NonNull2
  public final LinearLayout oglinkWrapper;

  /**
   * Holds whatever view model was last passed to setViewModel; it stays null until then.
   */
  @Bindable
  public SEEditorOGLinkViewModel viewModel;

  public OgLinkShoppingTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView npayImage, LinearLayout oglinkWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.npayImage = npayImage;
    this.oglinkWrapper = oglinkWrapper;
  }

  public abstract void setViewModel(@Nullable2 SEEditorOGLinkViewModel viewModel);

  @Nullable2
  public SEEditorOGLinkViewModel getViewModel() {
    return viewModel;
  }

  @NonNull2
  public static OgLinkShoppingTextBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static OgLinkShoppingTextBinding inflateAttached(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static OgLinkShoppingTextBinding inflateAttachedWithComponent(
      @NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent,
      @Nullable2 Object bindingComponent) {
    // The cast assumes the binding created for this layout is of this type.
    return (OgLinkShoppingTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_shopping_text, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull2
  public static OgLinkShoppingTextBinding inflateWithComponent(
      @NonNull2 LayoutInflater inflater, @Nullable2 Object bindingComponent) {
    return (OgLinkShoppingTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_shopping_text, null, false, bindingComponent);
  }

  public static OgLinkShoppingTextBinding bind(@NonNull2 View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkShoppingTextBinding bindWithComponent(@NonNull2 View view,
      @Nullable2 Object bindingComponent) {
    // The view must be the root of this layout for the cast to hold.
    return (OgLinkShoppingTextBinding)bind(bindingComponent, view, R.layout.se_component_oglink_shopping_text);
  }
}
