/*
 * Binds a single message string to the search message item layout and exposes no individual views,
 * only the root inherited from ViewDataBinding. Instances come from inflating that layout through
 * an inflateItem overload or from wrapping an existing view with bindItem. The message is read
 * through getMessage, and setting it is left to a concrete subclass.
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

public abstract class MaterialSearchMessageItemBinding extends ViewDataBinding {
  /**
   * Null until a message is set; getMessage returns it as is.
   */
  @Bindable
  public String message;

  /**
   * Takes no view arguments, so code reaches this layout's views only through getRoot().
   */
  public MaterialSearchMessageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull LayoutInflater inflater) {
    return inflateItem(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params for the
    // inflated view.
    return inflateItem(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialSearchMessageItemBinding>inflateInternal(inflater, EditorResources.layout.material_search_message_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaterialSearchMessageItemBinding>inflateInternal(inflater, EditorResources.layout.material_search_message_item, null, false, component);
  }

  public static MaterialSearchMessageItemBinding bindItem(@NonNull View view) {
    return bindItem(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchMessageItemBinding bindItem(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was laid out from the message item layout named in each inflate
    // path.
    return (MaterialSearchMessageItemBinding)bind(component, view, EditorResources.layout.material_search_message_item);
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  public abstract void setMessage(@Nullable String message);
}
