/*
 * Abstract data-binding class for the se_gp_fast_scroller layout, holding final references to an
 * image view, a constraint layout, a text view and a card view, all set once by the constructor.
 * Each static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the result is cast to this type.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FastScrollerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView baseHandler;

  @NonNull
  public final ConstraintLayout labelContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final CardView handler;

  /**
   * The four view parameters are stored in the order received, so a subclass must pass them in
   * exactly this order.
   */
  public FastScrollerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView baseHandler, ConstraintLayout labelContainer, TextView label, CardView handler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseHandler = baseHandler;
    this.labelContainer = labelContainer;
    this.label = label;
    this.handler = handler;
  }

  @NonNull
  public static FastScrollerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to the library inflation along with this layout id.
    return (FastScrollerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fast_scroller, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FastScrollerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fast_scroller, null, false, component);
  }

  public static FastScrollerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastScrollerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view rather than inflating a new one.
    return (FastScrollerBinding) ViewDataBinding.bind(component, view, R.layout.se_gp_fast_scroller);
  }
}
