package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import g.N_2;
import g.P_2;

/**
 * A view binding object to reference declared views in the <code>se_gp_gif_camera_item.xml</code>
 * (root view group &lt;androidx.constraintlayout.widget.ConstraintLayout&gt;).
 */
public abstract class GifCameraItemBinding extends ViewDataBinding {
  @N_2
  public final ImageView icon;

  @N_2
  public final TextView label;

  public GifCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  @N_2
  public static GifCameraItemBinding inflate(@N_2 LayoutInflater inflater) {
    // Uses the default binding component and creates the binding without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @N_2
  public static GifCameraItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot) {
    // Same as the component overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @N_2
  @Deprecated
  public static GifCameraItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot, @P_2 Object component) {
    // Attaching is left to ViewDataBinding.inflateInternal. The cast needs this layout to map to
    // this class.
    return (GifCameraItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_camera_item, root, attachToRoot, component);
  }

  @N_2
  @Deprecated
  public static GifCameraItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 Object component) {
    // Creates the binding with no parent and without attaching it.
    return (GifCameraItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_camera_item, null, false, component);
  }

  public static GifCameraItemBinding bind(@N_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GifCameraItemBinding bind(@N_2 View view, @P_2 Object component) {
    // The view must be the root inflated from se_gp_gif_camera_item.
    return (GifCameraItemBinding) ViewDataBinding.bind(component, view, R.layout.se_gp_gif_camera_item);
  }
}
