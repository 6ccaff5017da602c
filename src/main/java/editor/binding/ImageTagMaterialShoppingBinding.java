/*
 * Declares the typed handle for the material shopping image-tag layout. It holds the included base
 * binding as content and a bindable MaterialShoppingImageTag slot. Static factories either inflate
 * se_image_tag_material_shopping or wrap an existing view of it. The shortcut overloads supply the
 * library's default binding component before reaching inflateInternal or bind.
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

import app.material.MaterialShoppingBaseBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialShoppingImageTag;

public abstract class ImageTagMaterialShoppingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialShoppingBaseBinding content;

  /**
   * Last value given to setViewModel by a subclass; getViewModel only reads it, so it stays null
   * until set.
   */
  @Bindable
  public MaterialShoppingImageTag mViewModel;

  /**
   * content is the binding of the included layout, resolved by the subclass before this
   * constructor runs.
   */
  public ImageTagMaterialShoppingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialShoppingBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * Implementations store the value in mViewModel and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable MaterialShoppingImageTag viewModel);

  @Nullable
  public MaterialShoppingImageTag getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation uses a null root and attachToRoot false through the component
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views join root; otherwise root only supplies layout
    // parameters.
    return (ImageTagMaterialShoppingBinding)ViewDataBinding.<ImageTagMaterialShoppingBinding>inflateInternal(inflater, R.layout.se_image_tag_material_shopping, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageTagMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ImageTagMaterialShoppingBinding)ViewDataBinding.<ImageTagMaterialShoppingBinding>inflateInternal(inflater, R.layout.se_image_tag_material_shopping, null, false, component);
  }

  public static ImageTagMaterialShoppingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagMaterialShoppingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ImageTagMaterialShoppingBinding)bind(component, view, R.layout.se_image_tag_material_shopping);
  }
}
