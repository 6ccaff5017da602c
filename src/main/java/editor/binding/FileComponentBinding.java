/*
 * Holds typed references to the file icon, placeholder container and status image of the
 * se_component_file layout, plus a bindable SEEditorFileViewModel slot. Instances come from the
 * inflate overloads, which create the layout, or from bind, which wraps an existing view. The
 * short forms add the default binding component and end in the library calls that carry the layout
 * id, and the subclass decides how setViewModel applies the view model.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel;

public abstract class FileComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final FrameLayout placeholderContainer;

  @NonNull
  public final ImageView status;

  @Bindable
  public SEEditorFileViewModel mViewModel;

  /**
   * Stores the three views in final fields after the base class receives the component, root and
   * observed-field count.
   */
  public FileComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fileIcon, FrameLayout placeholderContainer, ImageView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileIcon = fileIcon;
    this.placeholderContainer = placeholderContainer;
    this.status = status;
  }

  public abstract void setViewModel(@Nullable SEEditorFileViewModel viewModel);

  @Nullable
  public SEEditorFileViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static FileComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FileComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads pass the se_component_file layout id to
    // inflateInternal; with attachToRoot false the returned view has no parent yet.
    return (FileComponentBinding)ViewDataBinding.<FileComponentBinding>inflateInternal(inflater, EditorResources.layout.se_component_file, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FileComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FileComponentBinding)ViewDataBinding.<FileComponentBinding>inflateInternal(inflater, EditorResources.layout.se_component_file, null, false, component);
  }

  public static FileComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FileComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a view already inflated from se_component_file; bind(view) arrives here with the
    // default component.
    return (FileComponentBinding)bind(component, view, EditorResources.layout.se_component_file);
  }
}
