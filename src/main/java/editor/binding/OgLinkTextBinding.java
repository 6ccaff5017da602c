/*
 * Declares the data-binding type for the se_component_oglink_text layout. It holds one bindable
 * SEEditorOGLinkViewModel, and a subclass implements setViewModel. Every static inflate and bind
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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class OgLinkTextBinding extends ViewDataBinding {
  @Bindable
  public SEEditorOGLinkViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers.
   */
  public OgLinkTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

  @Nullable
  public SEEditorOGLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OgLinkTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated view gets no parent layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OgLinkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OgLinkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding. The cast succeeds only if the
    // layout is bound to a subclass of this type.
    return ((OgLinkTextBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_text, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static OgLinkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((OgLinkTextBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_oglink_text, null, false, component));
  }

  public static OgLinkTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkTextBinding bind(@NonNull View view, @Nullable Object component) {
    // bind wraps a view already inflated from the same layout rather than inflating a new one.
    return (OgLinkTextBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_component_oglink_text);
  }
}
