/*
 * Binds one MaterialShopping result to the tag search's shopping item layout and exposes no
 * individual views beyond the inherited root. Instances come from inflating that layout through an
 * inflateItem overload or from wrapping an existing view with bindItem. The shopping value is read
 * through getShopping, and storing it is left to a concrete subclass's setter.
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
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;

public abstract class TagSearchShoppingItemBinding extends ViewDataBinding {
  /**
   * Null until a shopping result is set, so getShopping can return null for a fresh binding.
   */
  @Bindable
  public MaterialShopping shopping;

  /**
   * Takes no views, so the layout's children are reached only through getRoot().
   */
  public TagSearchShoppingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TagSearchShoppingItemBinding inflateItem(@NonNull LayoutInflater inflater) {
    // Uses the detached inflate path: a null parent, no attaching and the default component.
    return inflateItem(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagSearchShoppingItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateItem(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagSearchShoppingItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagSearchShoppingItemBinding>inflateInternal(inflater, EditorResources.layout.se_tag_search_shopping_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TagSearchShoppingItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TagSearchShoppingItemBinding>inflateInternal(inflater, EditorResources.layout.se_tag_search_shopping_item, null, false, component);
  }

  public static TagSearchShoppingItemBinding bindItem(@NonNull View view) {
    return bindItem(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagSearchShoppingItemBinding bindItem(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the shopping item layout.
    return (TagSearchShoppingItemBinding)bind(component, view, EditorResources.layout.se_tag_search_shopping_item);
  }

  @Nullable
  public MaterialShopping getShopping() {
    return shopping;
  }

  public abstract void setShopping(@Nullable MaterialShopping shopping);
}
