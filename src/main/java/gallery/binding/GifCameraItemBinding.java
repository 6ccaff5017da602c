/*
 * Abstract data-binding class for the se_gp_gif_camera_item layout with final references to one
 * ImageView and one TextView, set once in the constructor. The static inflate and bind overloads
 * all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Those
 * without a component argument pass DataBindingUtil.getDefaultComponent(), and every result is
 * cast to this type.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view binding object to reference declared views in the <code>se_gp_gif_camera_item.xml</code>
 * (root view group &lt;androidx.constraintlayout.widget.ConstraintLayout&gt;).
 */
public abstract class GifCameraItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * icon and label are stored in the order received, so subclasses must pass them in this order.
   */
  public GifCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public static GifCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot unchanged to the library inflation with this layout id.
    return (GifCameraItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_camera_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GifCameraItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_camera_item, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating a new one.
   */
  public static GifCameraItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GifCameraItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GifCameraItemBinding) ViewDataBinding.bind(component, view, R.layout.se_gp_gif_camera_item);
  }
}
