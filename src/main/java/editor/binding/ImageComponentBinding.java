/*
 * Data-binding holder for the image component layout, exposing its caption edit text, layer
 * toolbar frame, GIF marker, image, circle-view card, container and placeholder frame together
 * with a bindable SEEditorImageViewModel. Views are handed in once through the constructor and
 * kept in final fields, so they stay the same for the binding's life. The inflate overloads
 * without a component forward to the ones taking DataBindingUtil.getDefaultComponent(), and every
 * path builds the binding from se_ct_component_image_bounce. A subclass supplies setViewModel.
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

import com.navercorp.android.fennonia.commons.ui.SECircleView;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;

public abstract class ImageComponentBinding extends ViewDataBinding {
  @NonNull
  public final BackgroundEditText caption;

  @NonNull
  public final FrameLayout layerToolbar;

  @NonNull
  public final ImageView gifMarker;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SECircleView imageCard;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final FrameLayout placeholderContainer;

  @Bindable
  public SEEditorImageViewModel mViewModel;

  /**
   * The flLayerToolbar argument is stored as layerToolbar; arguments are assigned by position, so
   * swapping two ImageView or two FrameLayout arguments would compile but wire the wrong views.
   */
  public ImageComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackgroundEditText caption, FrameLayout flLayerToolbar, ImageView gifMarker, ImageView image,
      SECircleView imageCard, ConstraintLayout imageContainer,
      FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.layerToolbar = flLayerToolbar;
    this.gifMarker = gifMarker;
    this.image = image;
    this.imageCard = imageCard;
    this.imageContainer = imageContainer;
    this.placeholderContainer = placeholderContainer;
  }

  public abstract void setViewModel(@Nullable SEEditorImageViewModel viewModel);

  @Nullable
  public SEEditorImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ImageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and builds the binding in one step; when attachToRoot is true the root view is
    // added to root, and the cast throws ClassCastException if the layout maps to another binding
    // type.
    return (ImageComponentBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ct_component_image_bounce, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ImageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root stays detached for the caller to add.
    return (ImageComponentBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ct_component_image_bounce, null, false, component);
  }

  public static ImageComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from the same layout instead of inflating.
    return (ImageComponentBinding)bind(component, view, EditorResources.layout.se_ct_component_image_bounce);
  }
}
