package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

/**
 * Abstract binding for se_component_oglink_clip. It holds the contents container and the OG link
 * view model.
 */
public abstract class OgLinkClipBinding extends ViewDataBinding {

  @NonNull2
  public final LinearLayout oglinkContents;

  /**
   * Null until setViewModel is called, and getViewModel returns it unchanged.
   */
  @Bindable
  public SEEditorOGLinkViewModel mViewModel;

  public OgLinkClipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout oglinkContents) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oglinkContents = oglinkContents;
  }

  public abstract void setViewModel(@Nullable2 SEEditorOGLinkViewModel viewModel);

  @Nullable2
  public SEEditorOGLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2
  public static OgLinkClipBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Uses the default DataBindingComponent, so the application-wide binding adapters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static OgLinkClipBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static OgLinkClipBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    // Inflates se_component_oglink_clip. The new view is attached to root only when attachToRoot
    // is true.
    return ViewDataBinding.<OgLinkClipBinding>inflateInternal(inflater, EditorResources.layout.se_component_oglink_clip, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static OgLinkClipBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.<OgLinkClipBinding>inflateInternal(inflater, EditorResources.layout.se_component_oglink_clip, null, false, component);
  }

  public static OgLinkClipBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OgLinkClipBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    // The view must be the root of an se_component_oglink_clip layout, or the cast fails.
    return (OgLinkClipBinding)bind(component, view, EditorResources.layout.se_component_oglink_clip);
  }
}
