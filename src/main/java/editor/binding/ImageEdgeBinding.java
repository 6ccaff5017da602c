/*
 * Holds the views of the se_ct_component_image_edge layout together with a bindable image view
 * model. The views are an image, a GIF marker, a caption text field, top and bottom masks,
 * placeholder and layer-toolbar frames, and their ConstraintLayout container. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and bind attaches to a
 * tree already inflated from it. Overloads without a component use DataBindingUtil's default. The
 * model is supplied through the abstract setViewModel, which a subclass implements.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;

public abstract class ImageEdgeBinding extends ViewDataBinding {
  @NonNull
  public final View bottomMask;

  @NonNull
  public final BackgroundEditText caption;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final ImageView gifMarker;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final FrameLayout placeholderContainer;

  @NonNull
  public final View topMask;

  /**
   * Exposed through getViewModel; writing it directly bypasses the concrete setViewModel.
   */
  @Bindable
  public SEEditorImageViewModel viewModel;

  /**
   * Stores the eight views in argument order. Swapping same-typed arguments would compile but wire
   * the wrong views: image and gifMarker are both ImageView, flLayerToolbar and
   * placeholderContainer both FrameLayout, and the two masks both View.
   */
  public ImageEdgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomMask, BackgroundEditText caption, FrameLayout flLayerToolbar, ImageView gifMarker,
      ImageView image, ConstraintLayout imageContainer, FrameLayout placeholderContainer,
      View topMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMask = bottomMask;
    this.caption = caption;
    this.flLayerToolbar = flLayerToolbar;
    this.gifMarker = gifMarker;
    this.image = image;
    this.imageContainer = imageContainer;
    this.placeholderContainer = placeholderContainer;
    this.topMask = topMask;
  }

  public abstract void setViewModel(@Nullable SEEditorImageViewModel viewModel);

  @Nullable
  public SEEditorImageViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ImageEdgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and lacks container layout
    // parameters until the caller adds it somewhere.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageEdgeBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageEdgeBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    // With attachToParent false, a non-null parent only supplies layout parameters; with true the
    // root is also added to it.
    return (ImageEdgeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_image_edge, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ImageEdgeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ImageEdgeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_image_edge, null, false, bindingComponent);
  }

  public static ImageEdgeBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageEdgeBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Applies the mapping for se_ct_component_image_edge to an existing tree and casts the result
    // to this type.
    return (ImageEdgeBinding)bind(bindingComponent, view, R.layout.se_ct_component_image_edge);
  }
}
