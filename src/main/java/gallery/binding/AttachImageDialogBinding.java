package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import g.N_2;
import g.P_2;

/**
 * Holds the views of se_gp_dialog_attach_image. Only the generated subclass constructs it.
 */
public abstract class AttachImageDialogBinding extends ViewDataBinding {
  @N_2
  public final TextView dotLoading;

  @N_2
  public final TextView message;

  @N_2
  public final ConstraintLayout messageLayout;

  @N_2
  public final ConstraintLayout rootLayout;

  @N_2
  public final ProgressBar progressBar;

  @N_2
  public final TextView progressedCount;

  @N_2
  public final TextView totalImageCount;

  public AttachImageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dotLoading, TextView message, ConstraintLayout messageLayout,
      ConstraintLayout rootLayout, ProgressBar progressBar, TextView progressedCount,
      TextView totalImageCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotLoading = dotLoading;
    this.message = message;
    this.messageLayout = messageLayout;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.progressedCount = progressedCount;
    this.totalImageCount = totalImageCount;
  }

  @N_2
  public static AttachImageDialogBinding inflate(@N_2 LayoutInflater inflater) {
    // Uses the default binding component and creates the binding without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @N_2
  public static AttachImageDialogBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot) {
    // Same as the component overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @N_2
  @Deprecated
  public static AttachImageDialogBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot, @P_2 Object component) {
    // Attaching is left to ViewDataBinding.inflateInternal, unlike the view binding classes. The
    // cast needs this layout to map to this class.
    return (AttachImageDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, root, attachToRoot, component);
  }

  @N_2
  @Deprecated
  public static AttachImageDialogBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 Object component) {
    // Creates the binding with no parent and without attaching it.
    return (AttachImageDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, null, false, component);
  }

  public static AttachImageDialogBinding bind(@N_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttachImageDialogBinding bind(@N_2 View view, @P_2 Object component) {
    // The view must be the root inflated from se_gp_dialog_attach_image.
    return (AttachImageDialogBinding) ViewDataBinding.bind(component, view, R.layout.se_gp_dialog_attach_image);
  }
}
