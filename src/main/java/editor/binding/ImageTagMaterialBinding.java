/*
 * Data-binding holder for the general image-tag material item. Its only view field is a nested
 * MaterialItemBaseBinding, so callers reach the item views through content. The bindable
 * MaterialGeneralImageTag lives in viewModel, declared without the m prefix used by the other
 * bindings here, and getViewModel reads it directly. All inflate and bind overloads resolve to
 * se_image_tag_material_general, with the short forms filling in
 * DataBindingUtil.getDefaultComponent().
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

import app.material.MaterialItemBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialGeneralImageTag;

public abstract class ImageTagMaterialBinding extends ViewDataBinding {
  @Bindable
  public MaterialGeneralImageTag viewModel;
  /**
   * A binding for an included layout rather than a single view; the item views are reached through
   * its fields.
   */
  @NonNull
  public final MaterialItemBaseBinding content;

  public ImageTagMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialItemBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable MaterialGeneralImageTag viewModel);

  @Nullable
  public MaterialGeneralImageTag getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ImageTagMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTagMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTagMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new root is added to root; the cast fails with
    // ClassCastException if the layout is bound to a different class.
    return (ImageTagMaterialBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_material_general, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageTagMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root detached.
    return (ImageTagMaterialBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_image_tag_material_general, null, false, component);
  }

  public static ImageTagMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout.
    return (ImageTagMaterialBinding)bind(component, view, EditorResources.layout.se_image_tag_material_general);
  }
}
