package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract binding for the multiple-place map layout: error text, item layout, wrapper and
 * thumbnail. The subclass implements setViewModel.
 */
public abstract class PlacesMapMultipleBinding extends ViewDataBinding {
  @NonNull2()
  public final SETextView errorText;

  @NonNull2()
  public final LinearLayout placesmapItemLayout;

  @NonNull2()
  public final FrameLayout placesmapWrapper;

  @NonNull2()
  public final ImageView thumbnail;

  /**
   * Assigned by the subclass's setViewModel. getViewModel returns null before that.
   */
  @Bindable()
  public SEEditorPlacesMapViewModel mViewModel;

  public PlacesMapMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView errorText, LinearLayout placesmapItemLayout, FrameLayout placesmapWrapper,
      ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.placesmapItemLayout = placesmapItemLayout;
    this.placesmapWrapper = placesmapWrapper;
    this.thumbnail = thumbnail;
  }

  public abstract void setViewModel(@Nullable2 SEEditorPlacesMapViewModel viewModel);

  @Nullable2()
  public SEEditorPlacesMapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull2()
  public static PlacesMapMultipleBinding inflate(@NonNull2() LayoutInflater inflater) {
    // Uses the default binding component. The view is inflated without a parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2()
  public static PlacesMapMultipleBinding inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2()
  public static PlacesMapMultipleBinding inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() ViewGroup root, boolean attachToRoot, @Nullable2() Object component) {
    // A non-null root only provides layout params unless attachToRoot is true, in which case the
    // view is added to it.
    return ViewDataBinding.<PlacesMapMultipleBinding>inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_multiple_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2()
  public static PlacesMapMultipleBinding inflate(@NonNull2() LayoutInflater inflater,
      @Nullable2() Object component) {
    return ViewDataBinding.<PlacesMapMultipleBinding>inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_multiple_default, null, false, component);
  }

  public static PlacesMapMultipleBinding bind(@NonNull2() View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlacesMapMultipleBinding bind(@NonNull2() View view, @Nullable2() Object component) {
    // The view must be the root of se_editor_component_placesmap_multiple_default, or the cast to
    // this binding fails.
    return (PlacesMapMultipleBinding)bind(component, view, EditorResources.layout.se_editor_component_placesmap_multiple_default);
  }
}
