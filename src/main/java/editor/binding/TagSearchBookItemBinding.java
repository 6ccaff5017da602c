/*
 * Declares the data-binding type for the se_tag_search_book_item layout. Its one bindable variable
 * is a MaterialBook, and a subclass implements setMaterialBook. Every static inflate and bind
 * overload targets that layout and casts the result to this type. The overloads without a
 * component argument supply DataBindingUtil's default component.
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
import com.navercorp.android.fennonia.network.model.material.MaterialBook;

public abstract class TagSearchBookItemBinding extends ViewDataBinding {
  /**
   * getMaterialBook returns this field unchanged, which is null until something assigns it.
   */
  @Bindable
  public MaterialBook mMaterialBook;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers.
   */
  public TagSearchBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMaterialBook(@Nullable MaterialBook book);

  @Nullable
  public MaterialBook getMaterialBook() {
    return mMaterialBook;
  }

  @NonNull
  public static TagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With only an inflater, the item is created with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the book item layout through data binding. The cast succeeds only
    // if that layout is bound to a subclass of this type.
    return ((TagSearchBookItemBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_tag_search_book_item, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static TagSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((TagSearchBookItemBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_tag_search_book_item, null, false, component));
  }

  public static TagSearchBookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagSearchBookItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind wraps a view already inflated from the book item layout instead of creating a new one.
    return (TagSearchBookItemBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_tag_search_book_item);
  }
}
