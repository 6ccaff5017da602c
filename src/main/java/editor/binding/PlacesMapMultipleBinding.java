/*
 * Exposes the error text, item layout, wrapper and thumbnail views of the multiple places-map
 * layout together with a bindable places-map view-model slot, and supplies static factories that
 * inflate or bind that layout. Each factory ends in either inflateInternal or the component bind
 * with one shared layout id, using the default binding component when none is given. setViewModel
 * is abstract, so the subclass decides how a view model reaches the four views.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class PlacesMapMultipleBinding extends ViewDataBinding {
  @NonNull()
  public final SETextView errorText;

  @NonNull()
  public final LinearLayout placesmapItemLayout;

  @NonNull()
  public final FrameLayout placesmapWrapper;

  @NonNull()
  public final ImageView thumbnail;

  /**
   * Read by getViewModel; a plain write here neither refreshes views nor notifies observers.
   */
  @Bindable()
  public SEEditorPlacesMapViewModel mViewModel;

  /**
   * The views are stored exactly as passed and the field count goes unchanged to the base class.
   */
  public PlacesMapMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView errorText, LinearLayout placesmapItemLayout, FrameLayout placesmapWrapper,
      ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.placesmapItemLayout = placesmapItemLayout;
    this.placesmapWrapper = placesmapWrapper;
    this.thumbnail = thumbnail;
  }

  public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

  @Nullable()
  public SEEditorPlacesMapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull()
  public static PlacesMapMultipleBinding inflate(@NonNull() LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull()
  public static PlacesMapMultipleBinding inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull()
  public static PlacesMapMultipleBinding inflate(@NonNull() LayoutInflater inflater,
      @Nullable() ViewGroup root, boolean attachToRoot, @Nullable() Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<PlacesMapMultipleBinding>inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_multiple_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull()
  public static PlacesMapMultipleBinding inflate(@NonNull() LayoutInflater inflater,
      @Nullable() Object component) {
    return ViewDataBinding.<PlacesMapMultipleBinding>inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_multiple_default, null, false, component);
  }

  public static PlacesMapMultipleBinding bind(@NonNull() View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlacesMapMultipleBinding bind(@NonNull() View view, @Nullable() Object component) {
    // The cast holds only when the view came from this same layout id.
    return (PlacesMapMultipleBinding)bind(component, view, EditorResources.layout.se_editor_component_placesmap_multiple_default);
  }
}
