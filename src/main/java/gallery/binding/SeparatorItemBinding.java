package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.Resources2;

import g.N_2;
import g.P_2;

/**
 * Base binding for se_gp_separator_item with a title and a subtitle text view. The implementing
 * class decides how setting a value marks views for rebinding.
 */
public abstract class SeparatorItemBinding extends ViewDataBinding {
  @N_2
  public final TextView titleView;

  @N_2
  public final TextView subtitleView;

  @Bindable
  public String title;

  @Bindable
  public String subtitle;

  public SeparatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setTitle(@P_2 String title);

  public abstract void setSubtitle(@P_2 String subtitle);

  public @P_2 String getTitle() {
    return title;
  }

  public @P_2 String getSubtitle() {
    return subtitle;
  }

  @N_2
  public static SeparatorItemBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @N_2
  public static SeparatorItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @N_2
  public static SeparatorItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup root, boolean attachToRoot, @P_2 Object component) {
    // Inflates se_gp_separator_item. The returned type is whatever binding is produced for that
    // layout.
    return ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_separator_item, root, attachToRoot, component);
  }

  @Deprecated
  @N_2
  public static SeparatorItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 Object component) {
    // With no parent, the inflated view gets no parent layout params and is never attached; the
    // caller adds it.
    return ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_separator_item, null, false, component);
  }

  public static SeparatorItemBinding bind(@N_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeparatorItemBinding bind(@N_2 View view, @P_2 Object component) {
    // The cast fails if the binding produced for this view is not a SeparatorItemBinding.
    return (SeparatorItemBinding)bind(component, view, Resources2.layout.se_gp_separator_item);
  }
}
