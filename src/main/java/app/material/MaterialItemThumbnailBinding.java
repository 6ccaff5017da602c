/*
 * Declares the thumbnail binding: an image view, a loading text view and one nullable imageUrl
 * variable, with static factories that inflate material_item_thumbnail or bind an existing view of
 * it. Row bindings hold an instance and push imageUrl into it through the abstract setter, and the
 * getter only reads the field back.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialItemThumbnailBinding extends ViewDataBinding {
  /**
   * Slot 1 in the implementation's binding array; loadingText is located by id and fills slot 2.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final SETextView loadingText;

  /**
   * Public, but assigning it directly bypasses the setter and marks nothing dirty.
   */
  @Bindable
  public String imageUrl;

  public MaterialItemThumbnailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, SETextView loadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.loadingText = loadingText;
  }

  @NonNull
  public static MaterialItemThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters, and the inflated view is
    // returned unattached.
    return (MaterialItemThumbnailBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_item_thumbnail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MaterialItemThumbnailBinding)ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.material_item_thumbnail, null, false, component);
  }

  public static MaterialItemThumbnailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialItemThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from material_item_thumbnail for the cast to hold.
    return (MaterialItemThumbnailBinding)bind(component, view, ResourceIds.layout.material_item_thumbnail);
  }

  /**
   * Implementations store the url and schedule a rebind; the image loads only when bindings
   * execute.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return imageUrl;
  }
}
