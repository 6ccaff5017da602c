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

import g.N_2;
import g.P_2;

/**
 * Holds the views of se_gp_fast_scroller. Only the generated subclass constructs it.
 */
public abstract class FastScrollerBinding extends ViewDataBinding {
  @N_2
  public final ImageView baseHandler;

  @N_2
  public final ConstraintLayout labelContainer;

  @N_2
  public final TextView label;

  @N_2
  public final CardView handler;

  public FastScrollerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView baseHandler, ConstraintLayout labelContainer, TextView label, CardView handler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseHandler = baseHandler;
    this.labelContainer = labelContainer;
    this.label = label;
    this.handler = handler;
  }

  @N_2
  public static FastScrollerBinding inflate(@N_2 LayoutInflater inflater) {
    // Uses the default binding component and creates the binding without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @N_2
  public static FastScrollerBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot) {
    // Same as the component overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @N_2
  @Deprecated
  public static FastScrollerBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot, @P_2 Object component) {
    // Attaching is left to ViewDataBinding.inflateInternal. The cast needs this layout to map to
    // this class.
    return (FastScrollerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fast_scroller, root, attachToRoot, component);
  }

  @N_2
  @Deprecated
  public static FastScrollerBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 Object component) {
    // Creates the binding with no parent and without attaching it.
    return (FastScrollerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fast_scroller, null, false, component);
  }

  public static FastScrollerBinding bind(@N_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastScrollerBinding bind(@N_2 View view, @P_2 Object component) {
    // The view must be the root inflated from se_gp_fast_scroller.
    return (FastScrollerBinding) ViewDataBinding.bind(component, view, R.layout.se_gp_fast_scroller);
  }
}
