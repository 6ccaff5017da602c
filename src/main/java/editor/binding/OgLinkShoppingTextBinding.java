/*
 * Exposes the root LinearLayout and an ImageView named npayImage from the
 * se_component_oglink_shopping_text layout, alongside a bindable SEEditorOGLinkViewModel.
 * Inflation and binding both go through ViewDataBinding with that single layout id. The short
 * overloads supply DataBindingUtil's default component and delegate to the component-taking ones.
 * The model is assigned through the abstract setViewModel that a subclass implements.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class OgLinkShoppingTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView npayImage;

  @NonNull
  public final LinearLayout oglinkWrapper;

  /**
   * Read back by getViewModel; assigning it directly skips the concrete setViewModel, so the
   * setter is the path that reaches the views.
   */
  @Bindable
  public SEEditorOGLinkViewModel viewModel;

  /**
   * Java requires the super call first; afterwards the two views are stored exactly as passed.
   */
  public OgLinkShoppingTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView npayImage, LinearLayout oglinkWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.npayImage = npayImage;
    this.oglinkWrapper = oglinkWrapper;
  }

  public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

  @Nullable
  public SEEditorOGLinkViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static OgLinkShoppingTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OgLinkShoppingTextBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component so callers need not pick one; attachToParent false leaves the
    // root detached even when a parent is given.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OgLinkShoppingTextBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (OgLinkShoppingTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_shopping_text, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static OgLinkShoppingTextBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and no attach, so the returned root must be added to a hierarchy by the caller.
    return (OgLinkShoppingTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_oglink_shopping_text, null, false, bindingComponent);
  }

  public static OgLinkShoppingTextBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkShoppingTextBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Applies the mapping registered for se_component_oglink_shopping_text to an existing tree and
    // casts the result to this type.
    return (OgLinkShoppingTextBinding)bind(bindingComponent, view, R.layout.se_component_oglink_shopping_text);
  }
}
