package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;

/**
 * Binding for a layout that shows a single message string. It exposes no view fields.
 */
public abstract class MaterialSearchMessageItemBinding extends ViewDataBinding {
  @Bindable
  public String message;

  /**
   * No view references are taken here, so the layout's views are reachable only through the root
   * view.
   */
  public MaterialSearchMessageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull2
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull2 LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return inflateItem(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflateItem(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // Always inflates the message item layout. The root is used for layout params, and the view is
    // attached only when attachToRoot is true.
    return ViewDataBinding.<MaterialSearchMessageItemBinding>inflateInternal(inflater, EditorResources.layout.material_search_message_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static MaterialSearchMessageItemBinding inflateItem(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.<MaterialSearchMessageItemBinding>inflateInternal(inflater, EditorResources.layout.material_search_message_item, null, false, component);
  }

  public static MaterialSearchMessageItemBinding bindItem(@NonNull2 View view) {
    return bindItem(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchMessageItemBinding bindItem(@NonNull2 View view,
      @Nullable2 Object component) {
    // The view must be the root of the message item layout. The result is cast to this type.
    return (MaterialSearchMessageItemBinding)bind(component, view, EditorResources.layout.material_search_message_item);
  }

  @Nullable2
  public String getMessage() {
    return message;
  }

  /**
   * Null is accepted and kept distinct from an empty string. The subclass decides how each is
   * shown.
   */
  public abstract void setMessage(@Nullable2 String message);
}
