/*
 * Wraps the link clip layout for data binding, holding its contents container and the link view
 * model the layout binds to. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * the same layout id, and both bind overloads attach to a view of that layout that is already
 * inflated. A concrete subclass supplies setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

public abstract class OgLinkClipBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout oglinkContents;

  /**
   * Read back by getViewModel; null until it is assigned.
   */
  @Bindable
  public SEEditorOGLinkViewModel mViewModel;

  /**
   * Subclasses pass the contents container already found in the inflated layout, along with the
   * binding component, root view and count of observed fields.
   */
  public OgLinkClipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout oglinkContents) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oglinkContents = oglinkContents;
  }

  public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

  @Nullable
  public SEEditorOGLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OgLinkClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates without a parent, so the result is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OgLinkClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OgLinkClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OgLinkClipBinding>inflateInternal(inflater, EditorResources.layout.se_component_oglink_clip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OgLinkClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OgLinkClipBinding>inflateInternal(inflater, EditorResources.layout.se_component_oglink_clip, null, false, component);
  }

  public static OgLinkClipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkClipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of the link clip layout.
    return (OgLinkClipBinding)bind(component, view, EditorResources.layout.se_component_oglink_clip);
  }
}
