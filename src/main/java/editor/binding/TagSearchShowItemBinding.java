/*
 * Abstract data-binding class for the tag-search show item layout. It exposes no views, only a
 * bindable MaterialShow variable, whose setter a concrete subclass implements. The inflate
 * overloads fill in a null root, no attaching or the default binding component, and they end in
 * ViewDataBinding.inflateInternal with the se_tag_search_show_item layout. The bind methods wrap a
 * view that was already inflated from that layout.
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

import com.navercorp.android.fennonia.network.model.material.MaterialShow;

public abstract class TagSearchShowItemBinding extends ViewDataBinding {
  @Bindable
  public MaterialShow mMaterial;

  /**
   * Only passes its arguments to the base class, since this layout has no views kept as fields.
   */
  public TagSearchShowItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMaterial(@Nullable MaterialShow material);

  /**
   * Returns mMaterial as it is, which is null until something assigns the field.
   */
  @Nullable
  public MaterialShow getMaterial() {
    return mMaterial;
  }

  @NonNull
  public static TagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_tag_search_show_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TagSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.navercorp.android.fennonia.editor.EditorResources.layout.se_tag_search_show_item, null, false, component);
  }

  public static TagSearchShowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagSearchShowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the binding created for this layout is of this type.
    return (TagSearchShowItemBinding)bind(component, view, com.navercorp.android.fennonia.editor.EditorResources.layout.se_tag_search_show_item);
  }
}
