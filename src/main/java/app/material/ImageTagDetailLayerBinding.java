/*
 * Declares the data-binding holder for the image tag detail layout. It exposes the layout's
 * description text, icon image and title views, plus one bindable MediaTagLinkSubComponent
 * variable. The inflate overloads all end in ViewDataBinding.inflateInternal with layout
 * se_image_tag_detail_layer_content, and the bind overloads end in ViewDataBinding.bind with the
 * same layout. Both fill in DataBindingUtil's default component when the caller passes none.
 * Changing the tag goes through the abstract setImageTag, which the subclass implements to mark
 * the binding dirty and schedule a rebind.
 */
package app.material;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.view.SETextView;

import document.subcomponent.MediaTagLinkSubComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageTagDetailLayerBinding extends ViewDataBinding {
  @NonNull
  public final SETextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SETextView title;

  /**
   * ImageTagDetailLayerBindingImpl.setImageTag writes this field and also sets a dirty flag and
   * requests a rebind; assigning the field directly does neither, so the views keep showing the
   * old tag.
   */
  @Bindable
  public MediaTagLinkSubComponent imageTag;

  /**
   * The three views arrive already located in the inflated hierarchy, and _localFieldCount is
   * passed straight to ViewDataBinding.
   */
  public ImageTagDetailLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView description, ImageView image, SETextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ImageTagDetailLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageTagDetailLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageTagDetailLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, when attachToRoot is false the root only supplies layout parameters
    // and the inflated view is returned unattached.
    return ViewDataBinding.<ImageTagDetailLayerBinding>inflateInternal(inflater, ResourceIds.layout.se_image_tag_detail_layer_content, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageTagDetailLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view has no layout parameters from a
    // container.
    return ViewDataBinding.<ImageTagDetailLayerBinding>inflateInternal(inflater, ResourceIds.layout.se_image_tag_detail_layer_content, null, false, component);
  }

  public static ImageTagDetailLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageTagDetailLayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from se_image_tag_detail_layer_content, because
    // the lookup is keyed by that layout.
    return (ImageTagDetailLayerBinding)bind(component, view, ResourceIds.layout.se_image_tag_detail_layer_content);
  }

  @Nullable
  public MediaTagLinkSubComponent getImageTag() {
    return imageTag;
  }

  public abstract void setImageTag(@Nullable MediaTagLinkSubComponent imageTag);
}
