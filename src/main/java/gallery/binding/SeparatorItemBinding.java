/*
 * Declares the typed view fields and the bindable title and subtitle for a separator row, and
 * leaves the setters abstract for a subclass. Its static inflate and bind methods all delegate to
 * ViewDataBinding with the layout Resources2.layout.se_gp_separator_item. They use the default
 * DataBindingComponent unless one is passed.
 */
package gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.Resources2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeparatorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * The getters read these fields directly; only the subclass setters also schedule a rebind.
   */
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

  /**
   * Implementations store the value and request a rebind so the matching view updates.
   */
  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public @Nullable String getTitle() {
    return title;
  }

  public @Nullable String getSubtitle() {
    return subtitle;
  }

  @NonNull
  public static SeparatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached, the same as passing null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it.
    return ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_separator_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, Resources2.layout.se_gp_separator_item, null, false, component);
  }

  public static SeparatorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeparatorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found or created for this layout id is cast to this type.
    return (SeparatorItemBinding)bind(component, view, Resources2.layout.se_gp_separator_item);
  }
}
