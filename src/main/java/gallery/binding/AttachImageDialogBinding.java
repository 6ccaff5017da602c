/*
 * Abstract data-binding class for the se_gp_dialog_attach_image layout, holding final references
 * to four text views, a progress bar and two constraint layouts from that layout. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The result is cast to this type, so the layout id must
 * resolve to a subclass of it.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AttachImageDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView dotLoading;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressedCount;

  @NonNull
  public final TextView totalImageCount;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores the seven
   * views in the order a subclass passes them; the fields are never reassigned after this.
   */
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

  @NonNull
  public static AttachImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AttachImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttachImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AttachImageDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AttachImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AttachImageDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, null, false, component);
  }

  public static AttachImageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttachImageDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated, instead of inflating a new one.
    return (AttachImageDialogBinding) ViewDataBinding.bind(component, view, R.layout.se_gp_dialog_attach_image);
  }
}
